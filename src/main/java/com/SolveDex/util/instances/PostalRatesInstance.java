/*
 * Builds fixed rate tables once in the constructor and exposes them through getters: usps,
 * oldUsps, parcel and caParcel as double arrays, plus a single oversize rate. @Singleton with an
 * @Inject constructor lets Dagger share one instance, so the tables are built once per object
 * graph. Getters return the arrays themselves, so a caller that writes into one changes it for
 * every other user of the instance.
 */
package com.SolveDex.util.instances;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PostalRatesInstance {

    /**
     * These fields are package-private, so code in this package can read or replace the tables
     * without going through the getters.
     */
    double[] usps;
    double[] oldUsps;
    double[] parcel;
    double[] caParcel;
    double oversizeRate;

    @Inject
    public PostalRatesInstance() {

        // A fresh object has every array field null, so each of these checks passes and each table
        // is filled during construction.
        if (usps == null) {
            // Index 0 is 0 and index 1 is 2.75, and the loop fills indexes 2 through 70 by adding
            // .52f each time. The float literal is widened to double and adds about 0.5199999809
            // per step, so usps[2] is about 3.27 and usps[70] about 2.75 + 69 × 0.52 = 38.63.
            usps = new double[71];
            usps[0] = 0;
            usps[1] = 2.75;
            for (int i = 1; i < 70; i++) {
                usps[i + 1] = usps[i] + .52f;
            }
        }
        if (oldUsps == null) {
            // Fourteen entries: 0 at index 0, then 0.98 rising by 0.21 per index to 3.50 at index
            // 13.
            oldUsps = new double[14];
            oldUsps[0] = 0;
            oldUsps[1] = .98;
            oldUsps[2] = 1.19;
            oldUsps[3] = 1.4;
            oldUsps[4] = 1.61;
            oldUsps[5] = 1.82;
            oldUsps[6] = 2.03;
            oldUsps[7] = 2.24;
            oldUsps[8] = 2.45;
            oldUsps[9] = 2.66;
            oldUsps[10] = 2.87;
            oldUsps[11] = 3.08;
            oldUsps[12] = 3.29;
            oldUsps[13] = 3.50;
        }
        if (parcel == null) {
            // Seventy-one entries, with 0 at index 0 and rising values after it, without a fixed
            // step. The f suffix makes each literal a float that is widened to double, so 7.37f is
            // stored as the nearest float to 7.37, not the nearest double.
            parcel = new double[71];
            parcel[0] = 0;
            parcel[1] = 7.37f;
            parcel[2] = 9.32f;
            parcel[3] = 11.14f;
            parcel[4] = 11.86f;
            parcel[5] = 12.89f;
            parcel[6] = 14.22f;
            parcel[7] = 15.75f;
            parcel[8] = 18.31f;
            parcel[9] = 20.88f;
            parcel[10] = 22.32f;
            parcel[11] = 24.04f;
            parcel[12] = 25.79f;
            parcel[13] = 27.28f;
            parcel[14] = 28.96f;
            parcel[15] = 30.68f;
            parcel[16] = 32.37f;
            parcel[17] = 34.08f;
            parcel[18] = 35.73f;
            parcel[19] = 36.7f;
            parcel[20] = 37.35f;
            parcel[21] = 37.87f;
            parcel[22] = 38.76f;
            parcel[23] = 39.44f;
            parcel[24] = 40.28f;
            parcel[25] = 41.39f;
            parcel[26] = 42.25f;
            parcel[27] = 44.44f;
            parcel[28] = 45.57f;
            parcel[29] = 46.2f;
            parcel[30] = 46.86f;
            parcel[31] = 47.49f;
            parcel[32] = 48.06f;
            parcel[33] = 48.66f;
            parcel[34] = 49.66f;
            parcel[35] = 50.72f;
            parcel[36] = 51.9f;
            parcel[37] = 52.81f;
            parcel[38] = 53.83f;
            parcel[39] = 54.93f;
            parcel[40] = 56.13f;
            parcel[41] = 56.63f;
            parcel[42] = 57.83f;
            parcel[43] = 59.12f;
            parcel[44] = 60.33f;
            parcel[45] = 61.77f;
            parcel[46] = 62.87f;
            parcel[47] = 64.31f;
            parcel[48] = 65.6f;
            parcel[49] = 66.79f;
            parcel[50] = 68.1f;
            parcel[51] = 69.21f;
            parcel[52] = 69.79f;
            parcel[53] = 70.35f;
            parcel[54] = 70.9f;
            parcel[55] = 71.41f;
            parcel[56] = 71.86f;
            parcel[57] = 72.29f;
            parcel[58] = 72.81f;
            parcel[59] = 73.21f;
            parcel[60] = 73.58f;
            parcel[61] = 73.96f;
            parcel[62] = 74.36f;
            parcel[63] = 74.73f;
            parcel[64] = 75.06f;
            parcel[65] = 75.28f;
            parcel[66] = 75.65f;
            parcel[67] = 75.93f;
            parcel[68] = 76.12f;
            parcel[69] = 76.31f;
            parcel[70] = 76.53f;
        }
        if (caParcel == null) {
            // Sixty-two slots, of which indexes 0 through 60 are assigned. Index 0 holds 10.36 and
            // index 1 holds 0. From index 2 the values rise, by 0.52 per index from index 10 to 40
            // (15.64 + 30 × 0.52 = 31.24) and by 0.44 from 40 to 60 (31.24 + 20 × 0.44 = 40.04).
            caParcel = new double[62];
            caParcel[0] = 10.36;
            caParcel[1] = 0.00;
            caParcel[2] = 11.04;
            caParcel[3] = 11.91;
            caParcel[4] = 12.52;
            caParcel[5] = 12.94;
            caParcel[6] = 13.48;
            caParcel[7] = 14.02;
            caParcel[8] = 14.56;
            caParcel[9] = 15.1;
            caParcel[10] = 15.64;
            caParcel[11] = 16.16;
            caParcel[12] = 16.68;
            caParcel[13] = 17.2;
            caParcel[14] = 17.72;
            caParcel[15] = 18.24;
            caParcel[16] = 18.76;
            caParcel[17] = 19.28;
            caParcel[18] = 19.8;
            caParcel[19] = 20.32;
            caParcel[20] = 20.84;
            caParcel[21] = 21.36;
            caParcel[22] = 21.88;
            caParcel[23] = 22.4;
            caParcel[24] = 22.92;
            caParcel[25] = 23.44;
            caParcel[26] = 23.96;
            caParcel[27] = 24.48;
            caParcel[28] = 25.00;
            caParcel[29] = 25.52;
            caParcel[30] = 26.04;
            caParcel[31] = 26.56;
            caParcel[32] = 27.08;
            caParcel[33] = 27.6;
            caParcel[34] = 28.12;
            caParcel[35] = 28.64;
            caParcel[36] = 29.16;
            caParcel[37] = 29.68;
            caParcel[38] = 30.2;
            caParcel[39] = 30.72;
            caParcel[40] = 31.24;
            caParcel[41] = 31.68;
            caParcel[42] = 32.12;
            caParcel[43] = 32.56;
            caParcel[44] = 33.00;
            caParcel[45] = 33.44;
            caParcel[46] = 33.88;
            caParcel[47] = 34.32;
            caParcel[48] = 34.76;
            caParcel[49] = 35.2;
            caParcel[50] = 35.64;
            caParcel[51] = 36.08;
            caParcel[52] = 36.52;
            caParcel[53] = 36.96;
            caParcel[54] = 37.40;
            caParcel[55] = 37.84;
            caParcel[56] = 38.28;
            caParcel[57] = 38.72;
            caParcel[58] = 39.16;
            caParcel[59] = 39.6;
            caParcel[60] = 40.04;
        }

        // Set without a check, unlike the tables, because a double field has no null state to
        // test.
        oversizeRate = 67.89;
    }

    public double[] getUsps() {
        return usps;
    }

    public double[] getOldUsps() {
        return oldUsps;
    }

    public double[] getParcel() {
        return parcel;
    }

    public double[] getCaParcel() {
        return caParcel;
    }

    public double getOversizeRate() {
        return oversizeRate;
    }
}
