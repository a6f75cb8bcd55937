// Stands for the login SDK's (AndroidAnnotations) region choice page, the base of the generated
// AliUserRegisterChoiceRegionActivity_: the gateway's regions by initial letter in a list with a
// letter index beside it; the region tapped goes back to the register page (name and calling code).
package com.ali.user.mobile.register.ui;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ali.user.mobile.register.RegisterRpc;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUBladeView;
import com.ali.user.mobile.ui.widget.AUPinnedHeaderListView;
import com.ali.user.mobile.ui.widget.AUTitleBar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AliUserRegisterChoiceRegionActivity extends AppCompatActivity {

    public AUTitleBar mRegisterTitle;
    public AUBladeView mLetterView;
    public AUPinnedHeaderListView mListView;

    public void init() {
        mRegisterTitle.setTitleText(getString(R.string.alimember_register_region));
        mRegisterTitle.setBackButtonListener(v -> finish());
        new Thread(() -> {
            String[] error = new String[1];
            JSONArray regions = RegisterRpc.regions(error);
            runOnUiThread(() -> {
                if (regions == null) {
                    Toast.makeText(this, error[0], Toast.LENGTH_SHORT).show();
                } else {
                    showRegions(regions);
                }
            });
        }, "aliuser-regions").start();
    }

    private void showRegions(JSONArray array) {
        final List<JSONObject> regions = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            regions.add(array.optJSONObject(i));
        }
        Collections.sort(regions, (a, b) -> a.optString("letter").compareTo(b.optString("letter")));
        List<String> rows = new ArrayList<String>();
        Set<String> letters = new LinkedHashSet<String>();
        for (JSONObject region : regions) {
            rows.add(region.optString("name") + " +" + region.optString("code"));
            letters.add(region.optString("letter"));
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject region = regions.get(position);
            setResult(RESULT_OK, new Intent()
                    .putExtra(AliUserRegisterActivity.EXTRA_REGION_NAME, region.optString("name"))
                    .putExtra(AliUserRegisterActivity.EXTRA_COUNTRY_CODE, region.optString("code")));
            finish();
        });
        mLetterView.setLetters(letters);
        mLetterView.setOnItemClickListener(letter -> {
            for (int i = 0; i < regions.size(); i++) {
                if (letter.equals(regions.get(i).optString("letter"))) {
                    mListView.setSelection(i);
                    return;
                }
            }
        });
    }
}
