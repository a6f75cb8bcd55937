/*
 * Builds the home screen: it reads the stored slot list, makes the first slot current by writing
 * position 0 and its id into DailApplication's shared fields, then shows a MainFragment in
 * content_frame with those arguments.
 */
package com.dorsarix.smartdail.view.main;

import android.os.Bundle;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.utils.PreferenceHelper;

import java.util.List;

/**
 * Home screen of the multi-slot version: hosts the MainFragment card of the current slot
 * (the first stored slot), passing it SLOT_INFO and FragmentID.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        List<SlotDTO> slots = PreferenceHelper.getSlotInfo();
        Bundle args = new Bundle();
        // With a null or empty list no slot is chosen: the shared fields keep their old values and
        // the fragment gets no SLOT_INFO.
        if (slots != null && !slots.isEmpty()) {
            SlotDTO slot = slots.get(0);
            DailApplication.mCurrentPosition = 0;
            if (slot.getSlotId() != null) {
                DailApplication.mCurrentSlotID = slot.getSlotId().intValue();
            }
            args.putSerializable("SLOT_INFO", slot);
        }
        // FragmentID 0 is set in every case, slot or not.
        args.putInt("FragmentID", 0);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
