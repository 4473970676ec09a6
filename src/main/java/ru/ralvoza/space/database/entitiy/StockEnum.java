/*
 * Maps short exchange codes to display names through toString, for example RX.toString() gives
 * "MICEX" and UNKNOWN gives an empty string. name() still returns the code itself, such as "RX",
 * so use name() or valueOf when the code is needed.
 */
package ru.ralvoza.space.database.entitiy;

public enum StockEnum {
    RX{
        @Override
        public String toString() {
            return "MICEX";
        }
    },
    UQ {
        @Override
        public String toString() {
            return "NASDAQ";
        }
    },
    LI{
        @Override
        public String toString() {
            return "LONDON";
        }
    },
    UN {
        @Override
        public String toString() {
            return "NYSE";
        }
    },
    HK {
        @Override
        public String toString() {
            return "HONG KONG";
        }
    },
    UNKNOWN{
        @Override
        public String toString() {
            return "";
        }
    }
}
