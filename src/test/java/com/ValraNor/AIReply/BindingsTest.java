/*
 * Checks the generated view-binding classes against the real layouts, inflated with the app's
 * light theme. One test inflates each binding and compares its fields with the views found by id.
 * The other detaches a view from an inflated layout and expects bind to fail, naming the missing
 * view's resource.
 */
package com.ValraNor.AIReply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.ValraNor.AIReply.databinding.ActivityMainBinding;
import com.ValraNor.AIReply.databinding.AdDisplayBinding;
import com.ValraNor.AIReply.databinding.AdRewardBinding;
import com.ValraNor.AIReply.databinding.BuyLayoutBinding;
import com.ValraNor.AIReply.databinding.CloseLayoutBinding;
import com.ValraNor.AIReply.databinding.CustomSpinnerItemBinding;
import com.ValraNor.AIReply.databinding.LoadingPaymentBinding;
import com.ValraNor.AIReply.databinding.NeedMoreTokensLayoutBinding;
import com.ValraNor.AIReply.databinding.OverlayLayoutBinding;
import com.ValraNor.AIReply.databinding.SettingsLayoutBinding;
import com.ValraNor.AIReply.databinding.StoreLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each view binding binds its own layout. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * The themed wrapper lets layouts that use theme attributes inflate. As a field initializer,
     * it gives each test instance its own inflater.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_TextAutoReply_Light));

    @Test
    public void eachBindingBindsItsInflatedLayout() {
        ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
        assertSame(main.getRoot().findViewById(R.id.replyBox), main.replyBox);
        // rootContainer must be the first child of the root, so it is a separate view from the
        // root that getRoot returns.
        assertSame(main.rootContainer, main.getRoot().getChildAt(0));

        // bind throws unless every view of the binding is in its layout
        ViewBinding[] bindings = {
                AdDisplayBinding.inflate(inflater), AdRewardBinding.inflate(inflater), BuyLayoutBinding.inflate(inflater),
                CloseLayoutBinding.inflate(inflater), CustomSpinnerItemBinding.inflate(inflater),
                LoadingPaymentBinding.inflate(inflater), NeedMoreTokensLayoutBinding.inflate(inflater),
                OverlayLayoutBinding.inflate(inflater), SettingsLayoutBinding.inflate(inflater), StoreLayoutBinding.inflate(inflater)};
        // A non-null root for each of the ten bindings shows that each inflate call got through
        // bind without throwing.
        for (ViewBinding binding : bindings) {
            assertNotNull(binding.getRoot());
        }
        // Index 8 is SettingsLayoutBinding in the array above, so reordering the array breaks this
        // cast.
        SettingsLayoutBinding settings = (SettingsLayoutBinding) bindings[8];
        assertSame(settings.getRoot().findViewById(R.id.switch_theme), settings.switchTheme);
    }

    @Test
    public void aLayoutMissingAViewMakesBindThrowNamingIt() {
        // The layout is inflated without a parent. The price view is then detached, so bind's
        // lookup by that id finds nothing.
        View root = inflater.inflate(R.layout.buy_layout, null);
        View price = root.findViewById(R.id.price);
        ((ViewGroup) price.getParent()).removeView(price);
        NullPointerException missing = assertThrows(NullPointerException.class, () -> BuyLayoutBinding.bind(root));
        // The message carries the full resource name in package:id/name form, not the number of
        // the missing id.
        assertEquals("Missing required view with ID: com.ValraNor.AIReply:id/price", missing.getMessage());
    }
}
