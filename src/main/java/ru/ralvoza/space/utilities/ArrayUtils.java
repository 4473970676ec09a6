package ru.ralvoza.space.utilities;

public class ArrayUtils {

    /**
     * Метод для конкатенации массивов
     * @param a первый массив объектов
     * @param b второй массив объектов
     * @return объединенный массив объектов
     */
    public static String[] concatArrays(String[] a, String[] b) {
        // If one array is null the other is returned as is, not copied. Both null gives null.
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        // Elements of b follow those of a, so the length is a.length + b.length.
        String[] result = new String[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
