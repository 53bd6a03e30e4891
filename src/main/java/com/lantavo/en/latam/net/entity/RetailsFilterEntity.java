/*
 * Carries a filter reply: a success flag and a state string, plus one DataBean. The DataBean holds
 * a list of gate strings and a list of terminal rows, each pairing a terminal string with an int
 * count. No class here is Serializable, and each accessor only reads or writes its field.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

public class RetailsFilterEntity {

    /**
     * Null until set, so getData().getGates() throws NullPointerException when the reply had no
     * data.
     */
    private DataBean data;
    private String state;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public String getState() {
        return state;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {
        /**
         * Both lists are stored and returned by reference, and each stays null until set.
         */
        private List<String> gates;

        private List<TerminalsBean> terminals;

        public List<String> getGates() {
            return gates;
        }

        public List<TerminalsBean> getTerminals() {
            return terminals;
        }

        public void setGates(List<String> gates) {
            this.gates = gates;
        }

        public void setTerminals(List<TerminalsBean> terminals) {
            this.terminals = terminals;
        }

        public static class TerminalsBean {
            /**
             * Defaults to 0 when unset, so a missing count reads the same as zero.
             */
            private int num;
            private String terminal;

            public int getNum() {
                return num;
            }

            public String getTerminal() {
                return terminal;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setTerminal(String terminal) {
                this.terminal = terminal;
            }
        }
    }
}
