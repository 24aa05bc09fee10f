package com.Jalrolio.sounds.ringtone.ringtoneappsstore;

public class repay {
    long first;
    long second;
    long third;
    long fourth;
    long fifth;
    long sixth;
    String seventh;
    String eighth;

    public repay(String s) {
        String[] line = s.split(",");
        // Rows need at least eight comma-separated fields. split drops trailing empty fields, so
        // "1,2,3,4,5,6,7," counts as seven.
        if (line.length > 7) {
            // Spaces are stripped from every field before checking or parsing, so " 1 2" reads as
            // 12.
            if (isNumeric(line[0].replace(" ", "")) && isNumeric(line[1].replace(" ", ""))
                    && isNumeric(line[2].replace(" ", "")) && !line[3].replace(" ", "").equals("") && !line[4].replace(" ", "").equals("")) {
                this.first = Long.parseLong(line[0].replace(" ", ""));
                this.second = Long.parseLong(line[1].replace(" ", ""));
                this.third = Long.parseLong(line[2].replace(" ", ""));
                this.fourth = Long.parseLong(line[3].replace(" ", ""));
                this.fifth = Long.parseLong(line[4].replace(" ", ""));
                // A parsed fifth value below one becomes one, e.g. -3 gives 1. Zeroed rows below
                // keep 0.
                if (fifth < 1) {
                    fifth = 1;
                }
                this.sixth = Long.parseLong(line[5].replace(" ", ""));
                this.seventh = line[6].replace(" ", "").toLowerCase();
                this.eighth = line[7].replace(" ", "");
            } else {
                this.first = 0;
                this.second = 0;
                this.third = 0;
                this.fourth = 0;
                this.fifth = 0;
                this.sixth = 0;
                this.seventh = "";
                this.eighth = "";
            }
        } else {
            this.first = 0;
            this.second = 0;
            this.third = 0;
            this.fourth = 0;
            this.fifth = 0;
            this.sixth = 0;
            this.seventh = "";
            this.eighth = "";
        }
    }

    /**
     * False for empty or long-overflowing text.
     */
    public boolean isNumeric(String s) {
        try {
            Long.parseLong(s);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
