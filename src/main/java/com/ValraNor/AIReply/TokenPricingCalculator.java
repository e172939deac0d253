package com.ValraNor.AIReply;

import java.util.Map;
import java.util.TreeMap;

public class TokenPricingCalculator {
    private TreeMap<Integer, Double> rates;

    public TokenPricingCalculator() {
        rates = new TreeMap<>();
        rates.put(50000, 0.99);
        rates.put(150000, 2.49);
        rates.put(250000, 3.99);
        rates.put(500000, 6.79);
        rates.put(1000000, 11.99);
        rates.put(2000000, 19.98);
    }

    public double calculatePrice(int n) {
        if(n < 50000 || n > 10000000) {
            throw new IllegalArgumentException("Token amount " + n + " must be between 50,000 and 10,000,000");
        }

        // Exact tier keys return their price directly, which also keeps the interpolation from
        // dividing by zero when floor and ceiling are the same key.
        if(rates.containsKey(n)) {
            return rates.get(n);
        }

        Map.Entry<Integer, Double> lowerEntry = rates.floorEntry(n);
        Map.Entry<Integer, Double> higherEntry = rates.ceilingEntry(n);

        // With n limited to 50,000–10,000,000, anything above 2,000,000 has no ceiling and is
        // charged the flat top price of 19.98.
        if (lowerEntry == null || higherEntry == null) {
            // Handle edge case where n is less than the lowest key or higher than the highest key
            if (lowerEntry != null) {
                return lowerEntry.getValue(); // n is higher than the highest key
            } else if (higherEntry != null) {
                return higherEntry.getValue(); // n is lower than the lowest key
            }
            return Double.NaN; // No rates set
        }

        // Between tiers the price is linear: 350,000 sits between 250,000 (3.99) and 500,000
        // (6.79), giving 3.99 + 2.80 × 100,000 / 250,000 = 5.11.
        double lowerRate = lowerEntry.getValue();
        double higherRate = higherEntry.getValue();
        int lowerKey = lowerEntry.getKey();
        int higherKey = higherEntry.getKey();

        // Linear interpolation
        return lowerRate + (higherRate - lowerRate) / (higherKey - lowerKey) * (n - lowerKey);
    }

    public static void main(String[] args) {
        TokenPricingCalculator calculator = new TokenPricingCalculator();
        int n = 350000; // Example value of n
        double price = calculator.calculatePrice(n);
        System.out.printf("Price for %d tokens: $%.2f\n", n, price);
    }
}
