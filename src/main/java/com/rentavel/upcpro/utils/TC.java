/*
 * Converts between temperature and voltage for a set of lettered types, using a 15-term power
 * series per temperature band. Each coefficient method loads the table and the two extra-term
 * factors for the band its temperature falls in. tc_u picks that method by type letter after a
 * range check, then sums the series. tc_t runs the other way: Newton steps over residual find the
 * temperature whose curve value, less the cold temperature's curve value, matches a voltage. The
 * coefficient fields are shared state, written by a load method and read straight after by tc_u,
 * so every sum must follow its load.
 */
package com.rentavel.upcpro.utils;

public class TC
{
    /**
     * Slot i multiplies temperature to the power i in tc_u. Every load method writes all 15 slots
     * and zeroes those past its band's degree, so no term from an earlier type or band carries
     * into the next sum.
     */
    double [] mCoefficient = new double[15];
    /**
     * Scale of an extra exponential term added in tc_u. Only the K set at or above 0 loads a
     * nonzero value, so for every other band that term adds 0.
     */
    double mAlpha0;
    /**
     * Factor on (temperature - 126.9686) squared inside that exponential term; it has effect only
     * when mAlpha0 is nonzero.
     */
    double mAlpha1;

    /**
     * Splits at 0. Negative values take the first set, and 0.0 and above take the second, the only
     * set in this class with nonzero mAlpha0 and mAlpha1. The temperature only picks the band;
     * tc_u checks the type's range before calling.
     */
    void Kcoefficients( double temperature)
    {
        if (temperature < 0.0) {
            mCoefficient[0] = 0.0;
            mCoefficient[1] = 39.450128025;
            mCoefficient[2] = 0.023622373598;
            mCoefficient[3] = -0.00032858906784;
            mCoefficient[4] = -4.9904828777e-06;
            mCoefficient[5] = -6.7509059173e-08;
            mCoefficient[6] = -5.7410327428e-10;
            mCoefficient[7] = -3.1088872894e-12;
            mCoefficient[8] = -1.0451609365e-14;
            mCoefficient[9] = -1.9889266878e-17;
            mCoefficient[10] = -1.6322697486e-20;
            mCoefficient[11] = 0.0;
            mCoefficient[12] = 0.0;
            mCoefficient[13] = 0.0;
            mCoefficient[14] = 0.0;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // K < 0 C
        }
        else
            {
            mCoefficient[0] = -17.600413686;
            mCoefficient[1] = 38.921204975;
            mCoefficient[2] = 0.018558770032;
            mCoefficient[3] = -9.9457592874e-05;
            mCoefficient[4] = 3.1840945719e-07;
            mCoefficient[5] = -5.6072844889e-10;
            mCoefficient[6] = 5.6075059059e-13;
            mCoefficient[7] = -3.2020720003e-16;
            mCoefficient[8] = 9.7151147152e-20;
            mCoefficient[9] = -1.2104721275e-23;
            mCoefficient[10] = 0.0;
            mCoefficient[11] = 0.0;
            mCoefficient[12] = 0.0;
            mCoefficient[13] = 0.0;
            mCoefficient[14] = 0.0;
            mAlpha0 = 118.5976;
            mAlpha1 = -0.0001183432; // K >= 0 C
        }
    }

    /**
     * Splits at 0. Both bands have a zero constant slot, so tc_u gives 0.0 for 't' at exactly 0.
     */
    void Tcoefficients( double temperature )
    {
        if (temperature < 0.0) {
            mCoefficient[0] = 0.0;
            mCoefficient[1] = 38.748106364;
            mCoefficient[2] = 0.044194434347;
            mCoefficient[3] = 0.00011844323105;
            mCoefficient[4] = 2.0032973554e-05;
            mCoefficient[5] = 9.0138019559e-07;
            mCoefficient[6] = 2.2651156593e-08;
            mCoefficient[7] = 3.6071154205e-10;
            mCoefficient[8] = 3.8493939883e-12;
            mCoefficient[9] = 2.8213521925e-14;
            mCoefficient[10] = 1.4251594779e-16;
            mCoefficient[11] = 4.8768662286e-19;
            mCoefficient[12] = 1.079553927e-21;
            mCoefficient[13] = 1.3945027062e-24;
            mCoefficient[14] = 7.9795153927e-28;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // T < 0 C
        }
        else
        {
            mCoefficient[0] = 0.0;
            mCoefficient[1] = 38.748106364;
            mCoefficient[2] = 0.03329222788;
            mCoefficient[3] = 0.00020618243404;
            mCoefficient[4] = -2.1882256846e-06;
            mCoefficient[5] = 1.0996880928e-08;
            mCoefficient[6] = -3.0815758772e-11;
            mCoefficient[7] = 4.547913529e-14;
            mCoefficient[8] = -2.7512901673e-17;
            mCoefficient[9] = 0.0;
            mCoefficient[10] = 0.0;
            mCoefficient[11] = 0.0;
            mCoefficient[12] = 0.0;
            mCoefficient[13] = 0.0;
            mCoefficient[14] = 0.0;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // T >= 0 C
        }
    }

    /**
     * Splits at 760. Exactly 760 takes the second set, which has a large constant slot that the
     * higher-order terms offset.
     */
    void Jcoefficients( double temperature )
    {
        if (temperature < 760.0) {
            mCoefficient[0] = 0.0;
            mCoefficient[1] = 50.381187815;
            mCoefficient[2] = 0.03047583693;
            mCoefficient[3] = -8.568106572e-05;
            mCoefficient[4] = 1.3228195295e-07;
            mCoefficient[5] = -1.7052958337e-10;
            mCoefficient[6] = 2.0948090697e-13;
            mCoefficient[7] = -1.2538395336e-16;
            mCoefficient[8] = 1.5631725697e-20;
            mCoefficient[9] = 0.0;
            mCoefficient[10] = 0.0;
            mCoefficient[11] = 0.0;
            mCoefficient[12] = 0.0;
            mCoefficient[13] = 0.0;
            mCoefficient[14] = 0.0;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // J < 760 C
        }
        else
        {
            mCoefficient[0] = 296456.25681;
            mCoefficient[1] = -1497.6127786;
            mCoefficient[2] = 3.1787103924;
            mCoefficient[3] = -0.0031847686701;
            mCoefficient[4] = 1.5720819004e-06;
            mCoefficient[5] = -3.0691369056e-10;
            mCoefficient[6] = 0.0;
            mCoefficient[7] = 0.0;
            mCoefficient[8] = 0.0;
            mCoefficient[9] = 0.0;
            mCoefficient[10] = 0.0;
            mCoefficient[11] = 0.0;
            mCoefficient[12] = 0.0;
            mCoefficient[13] = 0.0;
            mCoefficient[14] = 0.0;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // J>= 760 C
        }
    }

    /**
     * Splits at 0, with 0.0 in the upper band. Both bands have a zero constant slot.
     */
    void Ncoefficients( double temperature )
    {
        if (temperature < 0.0) {
            mCoefficient[0] = 0;
            mCoefficient[1] = 26.159105962;
            mCoefficient[2] = 0.010957484228;
            mCoefficient[3] = -9.3841111554e-05;
            mCoefficient[4] = -4.6412039759e-08;
            mCoefficient[5] = -2.6303357716e-09;
            mCoefficient[6] = -2.2653438003e-11;
            mCoefficient[7] = -7.6089300791e-14;
            mCoefficient[8] = -9.3419667835e-17;
            mCoefficient[9] = 0.0;
            mCoefficient[10] = 0.0;
            mCoefficient[11] = 0.0;
            mCoefficient[12] = 0.0;
            mCoefficient[13] = 0.0;
            mCoefficient[14] = 0.0;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // N < 0 C
        }
        else
            {
            mCoefficient[0] = 0.0;
            mCoefficient[1] = 25.929394601;
            mCoefficient[2] = 0.01571014188;
            mCoefficient[3] = 4.3825627237e-05;
            mCoefficient[4] = -2.5261169794e-07;
            mCoefficient[5] = 6.4311819339e-10;
            mCoefficient[6] = -1.0063471519e-12;
            mCoefficient[7] = 9.9745338992e-16;
            mCoefficient[8] = -6.0863245607e-19;
            mCoefficient[9] = 2.0849229339e-22;
            mCoefficient[10] = -3.0682196151e-26;
            mCoefficient[11] = 0.0;
            mCoefficient[12] = 0.0;
            mCoefficient[13] = 0.0;
            mCoefficient[14] = 0.0;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // N >= 0 C
        }
    }

    /**
     * Splits at 0, with 0.0 in the upper band. The lower set fills slots up to 13 and the upper
     * set up to 10.
     */
    void Ecoefficients( double temperature )
    {
        if (temperature < 0.0) {
            mCoefficient[0] = 0;
            mCoefficient[1] = 58.665508708;
            mCoefficient[2] = 0.045410977124;
            mCoefficient[3] = -0.00077998048686;
            mCoefficient[4] = -2.5800160843e-05;
            mCoefficient[5] = -5.9452583057e-07;
            mCoefficient[6] = -9.3214058667e-09;
            mCoefficient[7] = -1.0287605534e-10;
            mCoefficient[8] = -8.0370123621e-13;
            mCoefficient[9] = -4.3979497391e-15;
            mCoefficient[10] = -1.6414776355e-17;
            mCoefficient[11] = -3.9673619516e-20;
            mCoefficient[12] = -5.5827328721e-23;
            mCoefficient[13] = -3.4657842013e-26;
            mCoefficient[14] = 0.0;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // E < 0 C
        }
        else
            {
            mCoefficient[0] = 0.0;
            mCoefficient[1] = 58.66550871;
            mCoefficient[2] = 0.045032275582;
            mCoefficient[3] = 2.8908407212e-05;
            mCoefficient[4] = -3.3056896652e-07;
            mCoefficient[5] = 6.502440327e-10;
            mCoefficient[6] = -1.9197495504e-13;
            mCoefficient[7] = -1.2536600497e-15;
            mCoefficient[8] = 2.1489217569e-18;
            mCoefficient[9] = -1.4388041782e-21;
            mCoefficient[10] = 3.5960899481e-25;
            mCoefficient[11] = 0.0;
            mCoefficient[12] = 0.0;
            mCoefficient[13] = 0.0;
            mCoefficient[14] = 0.0;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // E >= 0 C
        }
    }

    /**
     * Three bands: below 1064.18; from 1064.18 up to and including 1664.5; above 1664.5. The inner
     * test is strict, so 1664.5 itself takes the middle set.
     */
    void Rcoefficients( double temperature )
    {
        if (temperature < 1064.18) {
            mCoefficient[0] = 0.0;
            mCoefficient[1] = 5.28961729765;
            mCoefficient[2] = 0.0139166589782;
            mCoefficient[3] = -2.38855693017e-05;
            mCoefficient[4] = 3.56916001063e-08;
            mCoefficient[5] = -4.62347666298e-11;
            mCoefficient[6] = 5.00777441034e-14;
            mCoefficient[7] = -3.73105886191e-17;
            mCoefficient[8] = 1.57716482367e-20;
            mCoefficient[9] = -2.81038625251e-24;
            mCoefficient[10] = 0.0;
            mCoefficient[11] = 0.0;
            mCoefficient[12] = 0.0;
            mCoefficient[13] = 0.0;
            mCoefficient[14] = 0.0;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // R below 1064.18 C
        }
        else
        {
            if (temperature > 1664.5) {
                mCoefficient[0] = 152232.118209;
                mCoefficient[1] = -268.819888545;
                mCoefficient[2] = 0.171280280471;
                mCoefficient[3] = -3.45895706453e-05;
                mCoefficient[4] = -9.34633971046e-12;
                mCoefficient[5] = 0.0;
                mCoefficient[6] = 0.0;
                mCoefficient[7] = 0.0;
                mCoefficient[8] = 0.0;
                mCoefficient[9] = 0.0;
                mCoefficient[10] = 0.0;
                mCoefficient[11] = 0.0;
                mCoefficient[12] = 0.0;
                mCoefficient[13] = 0.0;
                mCoefficient[14] = 0.0;
                mAlpha0 = 0.0;
                mAlpha1 = 0.0; // R >1664.5C
            }
            else
            {
                mCoefficient[0] = 2951.57925316;
                mCoefficient[1] = -2.52061251332;
                mCoefficient[2] = 0.0159564501865;
                mCoefficient[3] = -7.64085947576e-06;
                mCoefficient[4] = 2.05305291024e-09;
                mCoefficient[5] = -2.93359668173e-13;
                mCoefficient[6] = 0.0;
                mCoefficient[7] = 0.0;
                mCoefficient[8] = 0.0;
                mCoefficient[9] = 0.0;
                mCoefficient[10] = 0.0;
                mCoefficient[11] = 0.0;
                mCoefficient[12] = 0.0;
                mCoefficient[13] = 0.0;
                mCoefficient[14] = 0.0;
                mAlpha0 = 0.0;
                mAlpha1 = 0.0; // R 1064 to 1664.5 C
            }
        }
    }

    /**
     * Same three band edges as Rcoefficients, each filled with this type's own coefficients.
     */
    void Scoefficients( double temperature )
    {
        if (temperature < 1064.18) {
            mCoefficient[0] = 0;
            mCoefficient[1] = 5.40313308631;
            mCoefficient[2] = 0.012593428974;
            mCoefficient[3] = -2.32477968689e-05;
            mCoefficient[4] = 3.22028823036e-08;
            mCoefficient[5] = -3.31465196389e-11;
            mCoefficient[6] = 2.55744251786e-14;
            mCoefficient[7] = -1.25068871393e-17;
            mCoefficient[8] = 2.71443176145e-21;
            mCoefficient[9] = 0.0;
            mCoefficient[10] = 0.0;
            mCoefficient[11] = 0.0;
            mCoefficient[12] = 0.0;
            mCoefficient[13] = 0.0;
            mCoefficient[14] = 0.0;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // S below 1064.18 C
        }
        else
        {
            if (temperature > 1664.5) {
                mCoefficient[0] = 146628.232636;
                mCoefficient[1] = -258.430516752;
                mCoefficient[2] = 0.163693574641;
                mCoefficient[3] = -3.30439046987e-05;
                mCoefficient[4] = -9.43223690612e-12;
                mCoefficient[5] = 0.0;
                mCoefficient[6] = 0.0;
                mCoefficient[7] = 0.0;
                mCoefficient[8] = 0.0;
                mCoefficient[9] = 0.0;
                mCoefficient[10] = 0.0;
                mCoefficient[11] = 0.0;
                mCoefficient[12] = 0.0;
                mCoefficient[13] = 0.0;
                mCoefficient[14] = 0.0;
                mAlpha0 = 0.0;
                mAlpha1 = 0.0; // S >1664.5C
            }
            else
            {
                mCoefficient[0] = 1329.00444085;
                mCoefficient[1] = 3.34509311344;
                mCoefficient[2] = 0.00654805192818;
                mCoefficient[3] = -1.64856259209e-06;
                mCoefficient[4] = 1.29989605174e-11;
                mCoefficient[5] = 0.0;
                mCoefficient[6] = 0.0;
                mCoefficient[7] = 0.0;
                mCoefficient[8] = 0.0;
                mCoefficient[9] = 0.0;
                mCoefficient[10] = 0.0;
                mCoefficient[11] = 0.0;
                mCoefficient[12] = 0.0;
                mCoefficient[13] = 0.0;
                mCoefficient[14] = 0.0;
                mAlpha0 = 0.0;
                mAlpha1 = 0.0; // S 1064 to 1664.5 C
            }
        }
    }

    /**
     * Splits at 630.615. That value itself takes the upper set.
     */
    void Bcoefficients( double temperature )
    {
        if (temperature < 630.615) {
            mCoefficient[0] = 0.0;
            mCoefficient[1] = -0.24650818346;
            mCoefficient[2] = 0.0059040421171;
            mCoefficient[3] = -1.3257931636e-06;
            mCoefficient[4] = 1.5668291901e-09;
            mCoefficient[5] = -1.694452924e-12;
            mCoefficient[6] = 6.2990347094e-16;
            mCoefficient[7] = 0.0;
            mCoefficient[8] = 0.0;
            mCoefficient[9] = 0.0;
            mCoefficient[10] = 0.0;
            mCoefficient[11] = 0.0;
            mCoefficient[12] = 0.0;
            mCoefficient[13] = 0.0;
            mCoefficient[14] = 0.0;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // B below 630.6C
        }
        else
            {
            mCoefficient[0] = -3893.8168621;
            mCoefficient[1] = 28.57174747;
            mCoefficient[2] = -0.084885104785;
            mCoefficient[3] = 0.00015785280164;
            mCoefficient[4] = -1.6835344864e-07;
            mCoefficient[5] = 1.1109794013e-10;
            mCoefficient[6] = -4.4515431033e-14;
            mCoefficient[7] = 9.8975640821e-18;
            mCoefficient[8] = -9.3791330289e-22;
            mCoefficient[9] = 0.0;
            mCoefficient[10] = 0.0;
            mCoefficient[11] = 0.0;
            mCoefficient[12] = 0.0;
            mCoefficient[13] = 0.0;
            mCoefficient[14] = 0.0;
            mAlpha0 = 0.0;
            mAlpha1 = 0.0; // B >630.6C
        }
    }

    /**
     * One set for the whole range; the temperature argument is not read. tc_u has already limited
     * it to 0..900.
     */
    void Lcoefficients( double temperature)
    {
        mCoefficient[0] = 0.0;
        mCoefficient[1] = 51.315;
        mCoefficient[2] = 0.037029;
        mCoefficient[3] = -0.00016043;
        mCoefficient[4] = 4.07233e-07;
        mCoefficient[5] = -6.02545e-10;
        mCoefficient[6] = 4.8797e-13;
        mCoefficient[7] = -1.60569e-16;
        mCoefficient[8] = 0.0;
        mCoefficient[9] = 0.0;
        mCoefficient[10] = 0.0;
        mCoefficient[11] = 0.0;
        mCoefficient[12] = 0.0;
        mCoefficient[13] = 0.0;
        mCoefficient[14] = 0.0;
        mAlpha0 = 0.0;
        mAlpha1 = 0.0; //L
    }

    /**
     * One set for the whole range; the temperature argument is not read. tc_u has already limited
     * it to 0..600.
     */
    void Ucoefficients( double temperature )
    {
        mCoefficient[0] = 0.0;
        mCoefficient[1] = 39.829;
        mCoefficient[2] = 0.0248;
        mCoefficient[3] = -4.2887e-05;
        mCoefficient[4] = 8.73699e-07;
        mCoefficient[5] = -3.479e-09;
        mCoefficient[6] = 5.3248e-12;
        mCoefficient[7] = -2.87177e-15;
        mCoefficient[8] = 0.0;
        mCoefficient[9] = 0.0;
        mCoefficient[10] = 0.0;
        mCoefficient[11] = 0.0;
        mCoefficient[12] = 0.0;
        mCoefficient[13] = 0.0;
        mCoefficient[14] = 0.0;
        mAlpha0 = 0.0;
        mAlpha1 = 0.0; // U
    }

    /**
     * Type letters match lowercase only. A letter matching no branch skips every check and sums
     * whatever the last load left, which is all zeros on a new instance and so gives 0.0. A real
     * 0.0 result, such as 'u' at 0 where every term is zero, looks the same to callers as an
     * out-of-range one.
     */
    public double tc_u(char type, double temperature)
    {
        double voltage = 0.0;
        int i=0;
        // Separate ifs rather than else-if. The letters are distinct, so at most one branch runs.
        if (type == 'k') {
            // Both limits are inclusive. For 'k', -270 and 1372 are evaluated, while -270.1
            // returns 0.0 before any coefficients load.
            if (temperature < -270.0)
                return 0.0;
            if (temperature > 1372.0)
                return 0.0;
            Kcoefficients(temperature);
        }
        if (type == 't') {
            if (temperature < -270.0)
                return 0.0;
            if (temperature > 400.0)
                return 0.0;
            Tcoefficients(temperature);
        }
        if (type == 'j') {
            if (temperature < -210.0)
                return 0.0;
            if (temperature > 1200.0)
                return 0.0;
            Jcoefficients(temperature);
        }
        if (type == 'n') {
            if (temperature < -270.0)
                return 0.0;
            if (temperature > 1300.0)
                return 0.0;
            Ncoefficients(temperature);
        }
        if (type == 'e') {
            if (temperature < -270.0)
                return 0.0;
            if (temperature > 1000.0)
                return 0.0;
            Ecoefficients(temperature);
        }
        if (type == 'r') {
            if (temperature < -50.0)
                return 0.0;
            if (temperature > 1768.0)
                return 0.0;
            Rcoefficients(temperature);
        }
        if (type == 's') {
            if (temperature < -50.0)
               return 0.0;
            if (temperature > 1768.0)
                return 0.0;
            Scoefficients(temperature);
        }
        if (type == 'b'){
            // 'b' has the highest floor, 50, so any lower temperature returns 0.0.
            if (temperature < 50.0)
                return 0.0;
            if (temperature > 1820.0)
                return 0.0;
            Bcoefficients(temperature);
        }
        if (type == 'l'){
            if (temperature < 0.0)
                return 0.0;
            if (temperature > 900.0)
                return 0.0;
            Lcoefficients(temperature);
        }
        if (type == 'u'){
            if (temperature < 0.0)
                return 0.0;
            if (temperature > 600.0)
                return 0.0;
            Ucoefficients(temperature);
        }
        // Math.pow(t, 0) is 1 even when t is 0, so slot 0 always adds its constant. Example for
        // 'l' at 100: the first terms are 51.315*100 = 5131.5, 0.037029*10000 = 370.29 and
        // -0.00016043*1e6 = -160.43, and higher slots refine the sum.
        for(i=0; i< 15; i++)
            voltage += (mCoefficient[i] * Math.pow(temperature, i));
        // Adds nothing unless the load set mAlpha0, which only the K upper band does.
        voltage += mAlpha0 * Math.exp( mAlpha1 * Math.pow((temperature - 126.9686), 2.0));
        return voltage;
    }

    /**
     * Zero when temperature is the reading that produces voltage. coldTemperature is the cold
     * junction's temperature, in C like temperature. Its curve value is subtracted before
     * comparing with the measured voltage.
     */
    double residual(char type, double temperature, double coldTemperature, double voltage)
    {
        // A cold temperature outside the type's range makes tc_u return 0.0, so nothing is
        // subtracted for it.
        double rTemperature = tc_u( type, temperature);
        double rColdVoltage = tc_u (type, coldTemperature );
        return rTemperature - rColdVoltage - voltage;
    }

    /**
     * Newton iteration over residual. It converges when the residual, measured in the same units
     * as voltage, falls to 0.0001 or below. After 200 iterations without that it returns 0.0,
     * which cannot be told apart from a real 0 result.
     */
    public double tc_t(char type, double voltage, double coldTemperature)
    {
        double temperature = 50.0;
        double delta = 0.001;
        int count = 0;
        double error;
        do {
            error = residual (type, temperature, coldTemperature, voltage);
            // Central difference with probes 0.001 either side: (r(T+d) - r(T-d)) / 0.002. The
            // cold-temperature term and the voltage appear in both probes and cancel, so this is
            // the slope of the curve alone.
            double derivative = (residual ( type , temperature + delta, coldTemperature, voltage) -
                    residual ( type , temperature - delta, coldTemperature, voltage))/(2.0* delta);
            double previous = temperature;
            // Newton step. A residual of 0.5 over a slope of 0.05 moves the guess down 10 degrees.
            // In the loop that follows, for 'k' with previous 1300 and a step to 1500, both 1500
            // and 1400 read 0.0, and 1350, inside the 1372 limit, is kept.
            temperature -= error / derivative;
            // Past the picked type's upper bound tc_u returns 0.0 and the slope flattens, so the
            // step is halved back toward the last guess until it lands inside the type's range.
            // Every range holds 50 to its top. Only the upper side is limited.
            while (temperature > 50.0 && tc_u(type, temperature) == 0.0)
                temperature = (temperature + previous) / 2.0; // limit search range
            if(++count >= 200)
                return 0.0;
        } while (Math.abs(error) > 0.0001);
        return temperature;
    }
}
