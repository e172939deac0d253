/*
 * Checks the price calculator: the line main prints for 350,000 tokens, refusal of amounts outside
 * 50,000 to 10,000,000, the prices at given amounts, and interpolation between them.
 */
package com.ValraNor.AIReply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class TokenPricingCalculatorTest {
    private final TokenPricingCalculator calculator = new TokenPricingCalculator();

    @Test
    public void mainPricesThreeHundredFiftyThousandTokens() {
        // System.out is swapped to capture what main prints; finally restores it even if main
        // throws.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            TokenPricingCalculator.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        // trim drops the trailing line separator.
        assertEquals("Price for 350000 tokens: $5.11", printed.toString().trim());
    }

    @Test
    public void amountsOutsideTheRangeAreRefused() {
        // One below the lowest and one above the highest accepted amount.
        assertThrows(IllegalArgumentException.class, () -> calculator.calculatePrice(49_999));
        assertThrows(IllegalArgumentException.class, () -> calculator.calculatePrice(10_000_001));
    }

    @Test
    public void tiersGiveTheirPriceAndPricesBetweenThemAreInterpolated() {
        assertEquals(0.99, calculator.calculatePrice(50_000), 1e-9);
        assertEquals(2.49, calculator.calculatePrice(150_000), 1e-9);
        // 100,000 lies halfway between 50,000 at 0.99 and 150,000 at 2.49: 0.99 + 1.50 × 0.5 =
        // 1.74.
        assertEquals(1.74, calculator.calculatePrice(100_000), 1e-9);
        assertEquals(19.98, calculator.calculatePrice(10_000_000), 1e-9);
    }
}
