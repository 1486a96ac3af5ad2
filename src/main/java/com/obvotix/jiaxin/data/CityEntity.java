/*
 * Holds one city read from JSON, with accessors made by Lombok. getNumId gives a form of the id
 * with its plus signs taken out.
 */
package com.obvotix.jiaxin.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CityEntity {
        private String city;
        private String id;
        private String sid;
        private String area;
        private String country;
        @SerializedName("code_word")
        private String codeWord;

        /**
         * Gives an empty string for a null or empty id. Otherwise it takes out every plus sign, so
         * "+86" becomes "86".
         */
        public String getNumId(){
            if (TextUtils.isEmpty(id)){
                return "";
            }
            return id.replace("+", "");
        }
}
