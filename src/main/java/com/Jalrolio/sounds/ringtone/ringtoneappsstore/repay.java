package com.Jalrolio.sounds.ringtone.ringtoneappsstore;

public class repay {
    long upon;
    long accounted;
    long stool;
    long gladly;
    long endless;
    long blamed;
    String jaishankar;
    String page;

    public repay(String s) {
        String[] line = s.split(",");
        // Rows need at least eight comma-separated fields. split drops trailing empty fields, so
        // "1,2,3,4,5,6,7," counts as seven.
        if (line.length > 7) {
            // Spaces are stripped from every field before checking or parsing, so " 1 2" reads as
            // 12.
            if (isNumeric(line[0].replace(" ", "")) && isNumeric(line[1].replace(" ", ""))
                    && isNumeric(line[2].replace(" ", "")) && isNumeric(line[3].replace(" ", "")) && isNumeric(line[4].replace(" ", ""))
                    && isNumeric(line[5].replace(" ", ""))) {
                this.upon = Long.parseLong(line[0].replace(" ", ""));
                this.accounted = Long.parseLong(line[1].replace(" ", ""));
                this.stool = Long.parseLong(line[2].replace(" ", ""));
                this.gladly = Long.parseLong(line[3].replace(" ", ""));
                this.endless = Long.parseLong(line[4].replace(" ", ""));
                // A parsed fifth value below one becomes one, e.g. -3 gives 1. Zeroed rows below
                // keep 0.
                if (endless < 1) {
                    endless = 1;
                }
                this.blamed = Long.parseLong(line[5].replace(" ", ""));
                this.jaishankar = line[6].replace(" ", "").toLowerCase();
                this.page = line[7].replace(" ", "");
            } else {
                this.upon = 0;
                this.accounted = 0;
                this.stool = 0;
                this.gladly = 0;
                this.endless = 0;
                this.blamed = 0;
                this.jaishankar = "";
                this.page = "";
            }
        } else {
            this.upon = 0;
            this.accounted = 0;
            this.stool = 0;
            this.gladly = 0;
            this.endless = 0;
            this.blamed = 0;
            this.jaishankar = "";
            this.page = "";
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
