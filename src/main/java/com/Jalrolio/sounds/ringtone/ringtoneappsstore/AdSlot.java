/*
 * Parses one comma-separated record into ad slot settings: six whole numbers, a type and an id,
 * each with spaces removed. Short records or a non-numeric number field leave every number zero
 * and both strings empty.
 */
package com.Jalrolio.sounds.ringtone.ringtoneappsstore;

public class AdSlot {
    long maxShows;
    long maxClicks;
    long weight;
    long gap;
    long frequency;
    long maximum;
    String type;
    String id;

    public AdSlot(String s) {
        String[] line = s.split(",");
        // Fields after the eighth are ignored; for example "3,1,5,60,2,10,Banner,x" yields type
        // "banner" and id "x".
        if (line.length > 7) {
            if (isNumeric(line[0].replace(" ", "")) && isNumeric(line[1].replace(" ", ""))
                    && isNumeric(line[2].replace(" ", "")) && isNumeric(line[3].replace(" ", "")) && isNumeric(line[4].replace(" ", ""))
                    && isNumeric(line[5].replace(" ", ""))) {
                this.maxShows = Long.parseLong(line[0].replace(" ", ""));
                this.maxClicks = Long.parseLong(line[1].replace(" ", ""));
                this.weight = Long.parseLong(line[2].replace(" ", ""));
                this.gap = Long.parseLong(line[3].replace(" ", ""));
                this.frequency = Long.parseLong(line[4].replace(" ", ""));
                // Raises a frequency of 0 or less to 1; the fallback branches still leave it 0.
                if (frequency < 1) {
                    frequency = 1;
                }
                this.maximum = Long.parseLong(line[5].replace(" ", ""));
                this.type = line[6].replace(" ", "").toLowerCase();
                this.id = line[7].replace(" ", "");
            } else {
                this.maxShows = 0;
                this.maxClicks = 0;
                this.weight = 0;
                this.gap = 0;
                this.frequency = 0;
                this.maximum = 0;
                this.type = "";
                this.id = "";
            }
        } else {
            this.maxShows = 0;
            this.maxClicks = 0;
            this.weight = 0;
            this.gap = 0;
            this.frequency = 0;
            this.maximum = 0;
            this.type = "";
            this.id = "";
        }
    }

    /**
     * True only when the whole string parses as a long, so empty text or values beyond the long
     * range count as non-numeric.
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
