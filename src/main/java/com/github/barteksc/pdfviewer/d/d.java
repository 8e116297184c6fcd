package com.github.barteksc.pdfviewer.d;

public class d {

    // Keeps val within min and max; min wins when val is not above it
    public static int a(int val, int min, int max) {
        if (val <= min) {
            return min;
        } else if (val >= max) {
            return max;
        } else {
            return val;
        }
    }
}
