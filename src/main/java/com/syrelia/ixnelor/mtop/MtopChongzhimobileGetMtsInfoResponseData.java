/*
 * Payload of the getMtsInfo response: a result code string and a list of CatItem entries, with a
 * toString that prints both for logging.
 */
package com.syrelia.ixnelor.mtop;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import util.string.StringHelper;

public class MtopChongzhimobileGetMtsInfoResponseData implements IMTOPDataObject {

	public static class CatItem {

        /**
         * CatItem has no fields, so this always returns the same fixed text, with every value
         * shown as 'null'.
         */
        @Override
        public String toString() {
            return "CatList{areaName='null', catId='null', catName='null', city='null', locationSensitive='null', mobile='null', result='null', showCatName='null', success='null'}";
        }
    }

	private List<CatItem> catList;
	// 返回码
	private String result;

    public List<CatItem> getCatList() {
        return catList;
    }

    public String getResult() {
        return result;
    }

    public void setCatList(List<CatItem> catList) {
        this.catList = catList;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Builds the text through StringHelper, then appends catList, whose entries print as the
        // fixed CatItem text, and a closing brace.
        StringBuilder sb = StringHelper.newBuilderFrom("MtopChongzhimobileGetMtsInfoResponseData{result='");
        StringHelper.appendStringCharString(sb, result, '\'', ", catList=");
        return sb.append(catList).append('}').toString();
    }
}
