/*
 * Tests the app's data binding. A content view bound through the app's mappers yields the
 * generated binding with its views and tags set, and binding an untagged view fails. The blacklist
 * row shows a name or the number, and rebinds later when its entry is replaced.
 */
package app.ixnelor.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.syrelia.ixnelor.model.Blacklist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.res.strings.LayoutIds;
import app.res.strings.ViewIds;
import app.resource.drawable.BindingFieldIds;
import app.resource.drawable.LayoutRes;
import e.e.a.c.advertise.AdvertiseBinding;
import e.e.a.c.advertise.AdvertiseBindingImpl;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void contentViewIsBoundThroughTheAppsMappers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertiseBinding binding = DataBindingUtil.setContentView(activity, LayoutIds.activity_advertise);

        assertTrue(binding instanceof AdvertiseBindingImpl);
        assertSame(activity.findViewById(ViewIds.home_advertise_image), binding.advertiseImage);
        assertSame(activity.findViewById(ViewIds.home_advertise_button), binding.advertiseButton);
        // Once bound, the layout's tag is cleared, and the binding is kept under the library's own
        // tag id instead.
        assertNull(binding.getRoot().getTag());
        assertSame(binding, binding.getRoot().getTag(androidx.databinding.library.R.id.dataBinding));
    }

    @Test
    public void aViewOfAnotherLayoutIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // A plain frame carries none of the layout's tag, so bind refuses it with the message
            // checked below.
            AdvertiseBinding.bind(new FrameLayout(activity));
            fail();
        } catch (RuntimeException expected) {
            assertEquals("view must have a tag", expected.getMessage());
        }
    }

    @Test
    public void blacklistRowShowsTheEntryAndRebindsWhenItChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(LayoutRes.ixnelor_item_blacklist, null);
        // as the secret-number mapper makes it for ixnelor_item_blacklist
        BlacklistItemBinding binding = new BlacklistItemBinding(null, row);
        // Collects the property ids notified by each setBlacklist call.
        final List<Integer> changed = new ArrayList<>();
        binding.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changed.add(propertyId);
            }
        });

        Blacklist unnamed = new Blacklist();
        unnamed.number = "10086";
        unnamed.location = "";
        binding.setBlacklist(unnamed);
        // Forces the first bind at once, without waiting for the looper.
        binding.executePendingBindings();
        // An entry with no name shows its number in the name field and hides the number field.
        assertEquals("10086", binding.nameText.getText().toString());
        assertEquals(View.GONE, binding.numberText.getVisibility());

        Blacklist named = new Blacklist();
        named.name = "Alice";
        named.number = "13800000000";
        binding.setBlacklist(named);
        // Still the old text: setting a new entry only schedules the rebind.
        assertEquals("10086", binding.nameText.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the rebind it requested
        assertEquals("Alice", binding.nameText.getText().toString());
        // After the rebind, a named entry shows the name, with the number visible in its own
        // field.
        assertEquals("13800000000", binding.numberText.getText().toString());
        assertEquals(View.VISIBLE, binding.numberText.getVisibility());
        // One notification per setBlacklist call; the second one carries the item field id.
        assertEquals(2, changed.size());
        assertEquals(BindingFieldIds.item, (int) changed.get(1));
    }
}
