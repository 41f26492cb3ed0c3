/*
 * Offers a fixed list of regions in a titled AlertDialog and hands the tapped Country to a
 * listener. Each row is built from the array as the name, two spaces and the prefix. The click
 * index is then used to look up the same array.
 */
package org.lanbenex.qmai.helper.country;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * @description 选择国家/地区区号的对话框
 */
public class CountryPicker {

    private static final Country[] COUNTRIES = {
            new Country("中国大陆", "+86"),
            new Country("中国香港", "+852"),
            new Country("中国澳门", "+853"),
            new Country("中国台湾", "+886"),
            new Country("美国", "+1"),
            new Country("日本", "+81"),
            new Country("韩国", "+82"),
            new Country("新加坡", "+65"),
            new Country("英国", "+44"),
            new Country("澳大利亚", "+61")
    };

    public static void show(Context context, final CountrySelectListener listener) {
        String[] items = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            // Rows keep the array order, which the click handler relies on.
            items[i] = COUNTRIES[i].name + "  " + COUNTRIES[i].code;
        }
        new AlertDialog.Builder(context)
                .setTitle("选择国家和地区")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            // which is the tapped row: for example, row 4 shows +1 and returns
                            // that same Country. With a null listener, the tap only closes the
                            // dialog.
                            listener.onCountrySelected(COUNTRIES[which]);
                        }
                    }
                })
                .show();
    }

    public interface CountrySelectListener {
        void onCountrySelected(Country country);
    }
}
