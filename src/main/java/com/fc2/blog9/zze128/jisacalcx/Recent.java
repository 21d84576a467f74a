/*
 * Keeps a list of recently used strings, oldest first, newest last, where adding an item that is
 * already in the list moves it to the end. Callers get the newest maxSize items newest-first, and
 * the list is persisted as a JSON string array in the "TEMP_RECENT" preferences. load must run
 * before save, because load takes the snapshot that save compares against, and save writes only
 * when the list or maxSize differs from that snapshot, then takes a new snapshot.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class Recent implements Cloneable {

    final String logTag = "JisaCalcX";
    /**
     * May grow past maxSize in memory; maxSize only limits what getRecentItems returns and what
     * save writes.
     */
    private ArrayList<String> items;            // 数字列かrun列

    private Recent savedRecent; // 保存時の比較用
    private int maxSize;

    private Recent() { }

    Recent(int maxSize) {
        items = new ArrayList<>();
        this.maxSize = maxSize;
    }

    private void removeItem(String item) {

        // 最初に見つかった同じ要素を削除
        this.items.remove(item);
    }

    /**
     * Adding an item that is already present moves it to the end: with a, b, c, adding a gives b,
     * c, a.
     */
    void addRecent(String item) {
        // 重複項目を削除
        removeItem(item);
        // 末尾に追加
        this.items.add(item);
    }

    // 複製
    @Override
    public Object clone() {
        try {
            final Recent cloneIp = (Recent) super.clone();  // 親のオブジェクト
            // The list is copied so that later changes to this object do not change the snapshot;
            // the strings themselves are shared.
            cloneIp.items = (ArrayList<String>) items.clone(); // メンバ変数
            return (cloneIp);
        } catch (CloneNotSupportedException e) {
            throw (new InternalError(e.toString()));
        }
    }

    public void clear() {
        // Listのインスタンス作り直し
        this.items = new ArrayList<>();
    }

    String[] getRecentItems() {
        // 要素数maxSize以下なら全部返す

        ArrayList<String> copy = new ArrayList<>();
        copy.addAll(items);

        Collections.reverse(copy);      // 新しい順に含める

        // Items a, b, c, d with a maxSize of 3 give d, c, b.
        return (copy.size() <= maxSize) ?
                copy.toArray(new String [copy.size()]) :
                copy.subList(0, maxSize).toArray(new String [maxSize]);

    }


    @Override
    public boolean equals(Object object) {

        boolean sameFlg = false;

        if(object == null) { return false; }
        if(!(object instanceof Recent)) { return false; }

        if(object == this) {
            sameFlg = true;
        } else {
            sameFlg = this.items.equals(((Recent) object).items);
        }
        if(sameFlg == false) return (false);

        // Two lists with the same items but different limits are not equal, so changing maxSize
        // alone also makes save write.
        return (maxSize == ((Recent) object).maxSize);
    }


    public void load(Context context) {

        // SharedPreferencesから復元
        SharedPreferences prefs = context.getSharedPreferences("TEMP_RECENT",
                Context.MODE_PRIVATE);

        String jsonText =  prefs.getString("RECENT_LIST", null);
        if(jsonText == null) {
            System.out.println("履歴データなし");
            // ここで復元されなければ newインスタンスのまま（コンストラクタで仮確保）
        } else {
            System.out.println("履歴データ復元");
            // json文字列からString配列にデコード
            Gson gson = new Gson();
            String[] items = gson.fromJson(jsonText, new TypeToken<String[]>(){}.getType());
            // The decoded array replaces the list the constructor created, wrapped in a new
            // ArrayList so it can grow.
            this.items = new ArrayList<>(Arrays.asList(items));

        }
        // 比較用（Itemsが書き換えられていることもあるので）データ保持
        savedRecent = (Recent) this.clone();
    }

    public void save(Context context) {

        // SharedPreferences取得
        SharedPreferences prefs = context.getSharedPreferences("TEMP_RECENT",
                Context.MODE_PRIVATE);

        // Compares the lists in order, so moving an existing item to the end also counts as a
        // change.
        if (savedRecent.equals(this)) {
            Log.d(logTag, "Recent#save===> 内容変更なし");
            return;
        }

        Log.d(logTag, "Recent#save===> 内容変更あり" + items.size());

        // 新しい方からmaxSize件を配列にする
        String[] array = (this.items.size() <= maxSize) ?
                items.toArray(new String[items.size()]) :
                items.subList(items.size() - maxSize, this.items.size()).toArray(new String[maxSize]);

        // jsonに変換
        Gson gson = new Gson();

        String text = gson.toJson(array);

        prefs.edit().putString("RECENT_LIST", text).commit();
        savedRecent = (Recent) this.clone();
    }

}
