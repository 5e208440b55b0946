/*
 * Reacts to a city choice on the add-address screen by storing the city position and text on the
 * activity and refilling the district spinner. It chooses the district table from the stored
 * province position, one case for each position from 0 to 33, and picks the list inside that table
 * by city position. It then attaches an AddressSpinnerListener to the district spinner. It relies
 * on ProvinceSelectedListener having set provinceIndex first, which holds because only that
 * listener attaches this one. A city position past the end of the chosen table throws
 * ArrayIndexOutOfBoundsException, so each table needs one entry per city in the matching
 * cityArrayIds list.
 */
package com.allaria.member.home.myprofile.deliveryaddress.addthedeliveryaddress;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.allaria.member.R;

class CitySelectedListener implements AdapterView.OnItemSelectedListener {
    final ProvinceSelectedListener provinceListener;

    CitySelectedListener(ProvinceSelectedListener provinceListener) {
        this.provinceListener = provinceListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The spinner's own selected position is stored, and it becomes the index into every
        // district table below.
        provinceListener.activity.cityIndex = Integer.valueOf(provinceListener.activity.citySpinner.getSelectedItemPosition());
        String cityName = provinceListener.activity.citySpinner.getSelectedItem().toString();
        Log.v("test", "city: " + provinceListener.activity.citySpinner.getSelectedItem().toString() + provinceListener.activity.cityIndex.toString());
        // Stored for the activity, though SubmitToWeb reads the city from the spinner rather than
        // from this field.
        provinceListener.activity.city = provinceListener.activity.citySpinner.getSelectedItem().toString();
        // Looked up again on each selection; ProvinceSelectedListener also assigns this field, so
        // both listeners hold the same spinner.
        provinceListener.activity.districtSpinner = (Spinner) provinceListener.activity.findViewById(R.id.choose_a_suburb);
        provinceListener.activity.districtSpinner.setPrompt("请选择县乡（区）");
        // Unboxes provinceIndex; a value outside 0 to 33 matches no case and leaves the district
        // spinner as it was.
        switch (provinceListener.activity.provinceIndex.intValue()) {
            // City position 0 is the only valid one here and loads R.array.beijingcitycitys.
            case 0:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince0[provinceListener.activity.cityIndex.intValue()]);
                break;
            // City position 0 is the only valid one here and loads R.array.shanghaicitycitys.
            case 1:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince1[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 10; for example, city 6 loads districtArrayIdsProvince2[6],
            // R.array.chengdecitys1.
            case 2:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince2[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 10; city 10 loads the last entry, R.array.lvliangcitys.
            case 3:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince3[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 11; city 11 loads R.array.alashancitys.
            case 4:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince4[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 13; city 5 loads districtArrayIdsProvince5[5], R.array.dalianshicitys.
            case 5:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince5[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 8; city 8 loads R.array.dehuishicitys.
            case 6:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince6[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 12; city 12 loads R.array.qiqihercitys1, while city 1 loads
            // R.array.qiqihercitys.
            case 7:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince7[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Only city 0 is valid, loading R.array.taipeicitys.
            case 8:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince8[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 12; city 0 loads R.array.jinancitys.
            case 9:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince9[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 10; city 4 loads R.array.taizhoucitys, the same list that case 12 loads
            // for city 0.
            case 10:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince10[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 16; city 16 loads R.array.chizhoushicitys.
            case 11:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince11[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 8; city 0 loads R.array.taizhoucitys, shared with case 10.
            case 12:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince12[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 10; city 10 loads R.array.zhoukoucitys.
            case 13:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince13[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 16; city 16 loads R.array.foshancitys.
            case 14:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince14[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 16; city 12 loads districtArrayIdsProvince15[12], R.array.shenzhencitys.
            case 15:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince15[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 13; city 13 loads R.array.hantingspm.
            case 16:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince16[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 13; city 0 loads R.array.xinxuantrict.
            case 17:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince17[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 20; city 20 loads R.array.yulindistricts.
            case 18:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince18[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 13; city 13 loads R.array.bdistrictd.
            case 19:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince19[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Only cities 0 and 1 are valid; city 1 loads R.array.taizhongstr.
            case 20:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince20[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Only city 0 is valid, loading R.array.xiamenctd.
            case 21:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince21[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 20; city 20 loads R.array.shenglsctd.
            case 22:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince22[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 8; city 8 loads R.array.hengyangb.
            case 23:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince23[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 15; city 15 loads R.array.caixinb.
            case 24:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince24[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 6; city 6 loads R.array.guilindctd.
            case 25:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince25[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 9; city 9 loads R.array.qixingctd.
            case 26:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince26[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 13; city 13 loads R.array.qingyangrh.
            case 27:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince27[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 7; city 7 loads R.array.bayandt.
            case 28:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince28[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 4; city 4 loads R.array.shangdandistrict.
            case 29:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince29[provinceListener.activity.cityIndex.intValue()]);
                break;
            // Cities 0 to 17; city 17 loads R.array.haixitetd.
            case 30:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince30[provinceListener.activity.cityIndex.intValue()]);
                break;
            case 31:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince31[provinceListener.activity.cityIndex.intValue()]);
                break;
            case 32:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince32[provinceListener.activity.cityIndex.intValue()]);
                break;
            case 33:
                provinceListener.activity.populateSpinner(provinceListener.activity.districtSpinner, provinceListener.activity.districtAdapter, provinceListener.activity.districtArrayIdsProvince33[provinceListener.activity.cityIndex.intValue()]);
                break;
        }
        // A new AddressSpinnerListener, built around this listener, replaces the previous one on
        // every city selection.
        provinceListener.activity.districtSpinner.setOnItemSelectedListener(new AddressSpinnerListener(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
