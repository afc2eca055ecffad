/*
 * Picks a meeting place from AMap POI searches. At start, an empty-keyword search fills the nearby
 * list, and every edit of the search box reruns the search into the second list. Both lists share
 * one click behaviour that copies the tapped title into the box. The confirm button returns the
 * box's text as the "address" result, and each query's city is the stored "address" preference.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.briralix.date.R;
import com.briralix.date.utils.SharedPrefsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 地图搜索约会地点：附近的地点和按关键字搜索的结果，确定后把地点交回
 */
public class ZimMapSearchActivity_keyuan extends AppCompatActivity {
    ImageView ivLeft;
    TextView tvSure;
    RecyclerView searchRecycler;
    RecyclerView poiRecycler;
    AutoCompleteTextView edtSearch;

    /**
     * Both adapters are built during field initialization, before onCreate. Their click listeners
     * read edtSearch only when tapped, which is after binding.
     */
    private final BaseQuickAdapter<PoiItem, BaseViewHolder> poiAdapter = newAdapter();
    private final BaseQuickAdapter<PoiItem, BaseViewHolder> searchAdapter = newAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search_keyuan);
        ButterKnife.bind(this);
        poiRecycler.setLayoutManager(new LinearLayoutManager(this));
        poiRecycler.setAdapter(poiAdapter);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.setAdapter(searchAdapter);
        ivLeft.setOnClickListener(v -> finish());
        tvSure.setOnClickListener(v -> {
            // Returns whatever the box holds, which may be typed text rather than a picked title,
            // or may be empty.
            setResult(RESULT_OK, new Intent().putExtra("address", edtSearch.getText().toString()));
            finish();
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString(), searchAdapter);
            }
        });
        // The empty keyword produces the initial list shown before anything is typed.
        search("", poiAdapter);
    }

    private BaseQuickAdapter<PoiItem, BaseViewHolder> newAdapter() {
        BaseQuickAdapter<PoiItem, BaseViewHolder> adapter = new BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_poi_keyuan) {
            @Override
            protected void convert(BaseViewHolder helper, PoiItem item) {
                helper.setText(R.id.tvTitle, item.getTitle()).setText(R.id.tvSnippet, item.getSnippet());
            }
        };
        adapter.setOnItemClickListener((itemAdapter, view, position) -> {
            // Setting the text fires afterTextChanged, so tapping a title such as "Cafe" in either
            // list also reruns the keyword search for "Cafe" into the search list.
            edtSearch.setText(((PoiItem) itemAdapter.getItem(position)).getTitle());
            edtSearch.dismissDropDown();
        });
        return adapter;
    }

    /**
     * Each call builds a fresh PoiSearch whose asynchronous reply replaces the whole content of
     * the given adapter.
     */
    private void search(String keyword, BaseQuickAdapter<PoiItem, BaseViewHolder> adapter) {
        // The category is empty and the city comes from the stored "address" preference, which is
        // empty when never saved.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", SharedPrefsUtil.getString(this, "address", ""));
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // Only rCode 1000 keeps the returned POIs; any other code clears the list.
                adapter.replaceData(rCode == 1000 ? result.getPois() : new ArrayList<>());
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        poiSearch.searchPOIAsyn();
    }
}
