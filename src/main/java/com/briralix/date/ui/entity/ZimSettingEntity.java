/*
 * Only the nested DataBean has fields; the outer class holds nothing itself.
 */
package com.briralix.date.ui.entity;

/**
 * Reply of /api/sys/setting/list: key/value settings stored as preferences.
 */
public class ZimSettingEntity {
    public static class DataBean {
        /**
         * keys and values are both plain text, stored as received.
         */
        private String keys;
        private String values;

        public String getKeys() {
            return keys;
        }

        public void setKeys(String keys) {
            this.keys = keys;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }
}
