package com.briralix.date.model;

/**
 * "data" of /charge/warning/{userid}: whether to warn before a recharge, and the warning.
 */
public class ChargeTipsBean {
    private boolean flag;
    private String msg;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
