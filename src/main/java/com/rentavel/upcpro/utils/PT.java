/*
 * pt_r evaluates t0*(1 + a0*s + a1*s² + a2*(s−100)*s³), using coefficients chosen by type and by
 * the sign of s. pt_t inverts it with Newton's method. Every pt_r call rewrites t0 and a_pt, so
 * these fields hold the setup from the last evaluation.
 */
package com.rentavel.upcpro.utils;

public class PT {
    double t0;
    double a_pt[] = new double[3];

    void typ_10(double s) {
        // The cubic coefficient is non-zero only for negative s. For s ≥ 0 the polynomial is
        // quadratic.
        if (s < 0) {
            a_pt[0] = 3.9083e-3;
            a_pt[1] = -5.775e-7;
            a_pt[2] = -4.183e-12;
            t0 = 1.0e1;
        } else {
            a_pt[0] = 3.9083e-3;
            a_pt[1] = -5.775e-7;
            a_pt[2] = 0.0;
            t0 = 1.0e1;

        }

    }

    void typ_100(double s) {
        if (s < 0) {
            a_pt[0] = 3.9083e-3;
            a_pt[1] = -5.775e-7;
            a_pt[2] = -4.183e-12;
            t0 = 1.0e2;
        } else {
            a_pt[0] = 3.9083e-3;
            a_pt[1] = -5.775e-7;
            a_pt[2] = 0.0;
            t0 = 1.0e2;

        }

    }

    void typ_500(double s) {
        if (s < 0) {
            a_pt[0] = 3.9083e-3;
            a_pt[1] = -5.775e-7;
            a_pt[2] = -4.183e-12;
            t0 = 5.0e2;
        } else {
            a_pt[0] = 3.9083e-3;
            a_pt[1] = -5.775e-7;
            a_pt[2] = 0.0;
            t0 = 5.0e2;

        }

    }

    void typ_1000(double s) {
        if (s < 0) {
            a_pt[0] = 3.9083e-3;
            a_pt[1] = -5.775e-7;
            a_pt[2] = -4.183e-12;
            t0 = 1.0e3;
        } else {
            a_pt[0] = 3.9083e-3;
            a_pt[1] = -5.775e-7;
            a_pt[2] = 0.0;
            t0 = 1.0e3;

        }

    }

    /**
     * Only 10, 100, 500 and 1000 set the coefficients. Any other type reuses the previous setup,
     * or zeros on a fresh instance, which gives 0. Example: type 100 at s=100 gives 100*(1 +
     * 0.39083 − 0.005775) = 138.5055.
     */
    public double pt_r(int type, double s) {

        if (type == 10) typ_10(s);
        if (type == 100) typ_100(s);
        if (type == 500) typ_500(s);
        if (type == 1000) typ_1000(s);
        return t0 * (1 + a_pt[0] * s + a_pt[1] * Math.pow(s, 2) + a_pt[2] * (s - 1.0e2) * Math.pow(s, 3));
    }

    double fpt(int type, double s, double r) {
        return (pt_r(type, s) - r);
    }

    public double pt_t(int type, double r) {
        double t = 0.5e2;
        double t_1, t_2, err;
        int i = 0;
        do {
            t_1 = fpt(type, t - 0.001, r);
            err = fpt(type, t, r);
            t_2 = fpt(type, t + 0.001, r);
            // Newton step from 50, with the derivative taken as a central difference over ±0.001.
            // It stops once |err| ≤ 0.0001.
            t = t - err / ((t_2 - t_1) / 0.002);
            i++;
        } while (Math.abs(err) > 0.0001 && i < 200);
        // Reaching 200 iterations returns 1000 instead of the last estimate.
        if (i >= 200)
            return 1.0e3;
        else return t;
    }

}
