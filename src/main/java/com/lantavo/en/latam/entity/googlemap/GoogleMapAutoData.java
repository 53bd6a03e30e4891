/*
 * Models the autocomplete reply as nested beans: a status string and a list of predictions. Each
 * prediction has a place id, a full description and a structured part holding the main text. The
 * snake_case names mirror the keys of the reply's JSON, so a mapper that binds by field name fills
 * them only while those names are kept.
 */
package com.lantavo.en.latam.entity.googlemap;

import java.util.List;

/**
 * The reply of the Places autocomplete service: its status and the predictions.
 */
public class GoogleMapAutoData {

    private String status;
    /**
     * Null when the reply carries no predictions key, so check it before iterating.
     */
    private List<PredictionsBean> predictions;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PredictionsBean> getPredictions() {
        return predictions;
    }

    public void setPredictions(List<PredictionsBean> predictions) {
        this.predictions = predictions;
    }

    public static class PredictionsBean {
        private String place_id;
        private String description;
        private StructuredFormattingBean structured_formatting;

        public String getPlace_id() {
            return place_id;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public StructuredFormattingBean getStructured_formatting() {
            return structured_formatting;
        }

        public void setStructured_formatting(StructuredFormattingBean structured_formatting) {
            this.structured_formatting = structured_formatting;
        }

        public static class StructuredFormattingBean {
            /**
             * Only main_text is modelled from the structured formatting; any other keys of that
             * object are dropped.
             */
            private String main_text;

            public String getMain_text() {
                return main_text;
            }

            public void setMain_text(String main_text) {
                this.main_text = main_text;
            }
        }
    }
}
