/*
 * Lets the user pick an area code from a list and returns it to the caller. onCreate builds one
 * display string per entry of the application's area data: the country when the language is "EN",
 * otherwise the city, each followed by a space and the entry id. onItemClick looks up the tapped
 * row, keeps the text from its last '+' onward, and finishes with that text under AREA_CODE_KEY.
 * Callers open the screen through startAreaCodeSelectionForResult.
 */
package com.obvotix.jiaxin.authorise.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.mn.tiger.log.Logger;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The area code selection page
 */
public class AreaCodeSelectionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    // Bound by AreaCodeSelectionActivity$$ViewBinder
    ListView listView;
    private final Logger LOG = Logger.getLogger(AreaCodeSelectionActivity.class);
    public static final int AREA_CODE_SELECTION_CODE = 10001;
    public static final String AREA_CODE_KEY = "area_code";
    private List<String> collect;

    public static void startAreaCodeSelectionForResult(Activity activity) {
        // A null activity is ignored without error.
        if (activity == null) {
            return;
        }
        Intent it = new Intent();
        it.setClass(activity, AreaCodeSelectionActivity.class);
        activity.startActivityForResult(it, AREA_CODE_SELECTION_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_code_selection_layout);
        ButterKnife.bind(this);
        getNavigationBar().setMiddleText(getString(R.string.area_code_selection_title));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // collect must stay in the same order as the adapter's rows, because onItemClick indexes
        // it by position.
        collect = ((MikaApplication) getApplication()).getAreaData().getAllCitys().stream().map(i -> (LocalUtils.getLanguage().equals("EN") ?
                i.getCountry() : i.getCity()) + " " + i.getId()).collect(Collectors.toList());
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.area_code_selection_item, collect);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String areaCode = collect.get(position);
        // For example, "Name +12" becomes "+12". Text without a '+', or empty text, is returned
        // unchanged.
        if (!TextUtils.isEmpty(areaCode) && areaCode.contains("+")) {
            areaCode = areaCode.substring(areaCode.lastIndexOf("+"));
        }
        Intent result = new Intent();
        result.putExtra(AREA_CODE_KEY, areaCode);
        // The result code is AREA_CODE_SELECTION_CODE rather than RESULT_OK, so a caller checking
        // for RESULT_OK will not match.
        setResult(AREA_CODE_SELECTION_CODE, result);
        finish();
    }
}
