/*
 * Holds three parts: vips, coins and otherSetting.presentCoins, each a list of nested holders. A
 * missing key leaves its list or object null rather than empty. Prices stay strings in money,
 * while coin amounts are numbers.
 */
package com.briralix.date.model.entity;

import java.util.List;

/**
 * "data" of /api/coin/control/get: the VIP tiers, the coin packs and the gift prices.
 */
public class PriceBean {
    private List<Vip> vips;
    private List<Coin> coins;
    private OtherSetting otherSetting;

    public List<Vip> getVips() {
        return vips;
    }

    public void setVips(List<Vip> vips) {
        this.vips = vips;
    }

    public List<Coin> getCoins() {
        return coins;
    }

    public void setCoins(List<Coin> coins) {
        this.coins = coins;
    }

    public OtherSetting getOtherSetting() {
        return otherSetting;
    }

    public void setOtherSetting(OtherSetting otherSetting) {
        this.otherSetting = otherSetting;
    }

    /**
     * Vip.coin is a primitive int, so a missing value reads as 0.
     */
    public static class Vip {
        private int coin;
        private String money;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

    public static class Coin {
        /**
         * Unlike Vip and PresentCoin, this coin is a boxed Integer, so a missing value stays null
         * and unboxing it throws NullPointerException.
         */
        private Integer coin;
        private String money;

        public Integer getCoin() {
            return coin;
        }

        public void setCoin(Integer coin) {
            this.coin = coin;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

    public static class OtherSetting {
        /**
         * Reaching the gift prices takes two null checks: one on getOtherSetting, then one on
         * getPresentCoins.
         */
        private List<PresentCoin> presentCoins;

        public List<PresentCoin> getPresentCoins() {
            return presentCoins;
        }

        public void setPresentCoins(List<PresentCoin> presentCoins) {
            this.presentCoins = presentCoins;
        }
    }

    /**
     * Pairs a gift name with its coin price; coin is a primitive int and reads 0 when missing.
     */
    public static class PresentCoin {
        private String name;
        private int coin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
    }
}
