package com.rentavel.upcpro.utils;

public class Calcul {
    /**
     * Returns NaN unless T, CO and CO2 are all positive. Doubling CO quadruples the result, and
     * doubling CO2 halves it.
     */
    public static double CalculateAC_DIN_CO_CO2(double T, double CO, double CO2)   //функция расчета содержания CO (оксида углерода)
    {
        if (CO2 <= 0 || CO <= 0 || T <= 0)
            return Double.NaN;
        double AC;

        AC = 0.01 * CO * CO * Math.exp(-20.76 + 20130.0 / T) / CO2;
        // The inputs are positive here, so this only rejects a product that underflowed to zero.
        if (AC <= 0) return Double.NaN;
        return AC;
    }

    /**
     * NaN when CO or T is not positive. A result above 100 is rejected because it cannot be a
     * percentage.
     */
    public static double CalculateH2O_percent(double T, double CO, double CO2, double H2) {
        double H2O;
        H2O = Double.NaN;
        if (CO > 0 && T > 0) {
            H2O = Math.pow(10, (1.575 - 1717.0 / T)) * CO2 * H2 / CO;   // критериальное уравнение
            if (H2O > 100) H2O = Double.NaN;
        }
        return H2O;
    }

    /**
     * Only T is checked. A non-positive CO makes the product non-positive, and the check below then
     * returns NaN.
     */
    public static double CalculateAC_DIN_mV(double T, double CO, double E_mV) {
        double AC;

        if (T > 0.00) {
            AC = Math.exp((23.22 * E_mV - 13760.0) / T) * (0.7e-6 * CO);
        }   // пересчитываем результат анализа среды в ЭДС
        else {
            return Double.NaN;
        }
        if (AC <= 0) {
            return Double.NaN;
        }
        return AC;
    }

    public static double CalculateH2O_percent_mV(double T, double E_mV, double H2) {   //функция расчета содержания водяного пара
        double H2O;

        H2O = Double.NaN; //значение по умолч.
        if (T > 0) {
            H2O = H2 / Math.exp(7.5762 - (1292.28 - E_mV) / T * 23.213);   // функция кислородного датчика
            if (H2O > 100) H2O = Double.NaN;
        }
        return H2O;
    }

    /**
     * Dew_T is in Celsius and is converted to Kelvin. Above 0 °C one coefficient pair is used, and
     * at or below 0 °C the other. A NaN here passes through the next call.
     */
    public static double CalculateAC_DIN_DPT(double Dew_T, double T, double CO, double H2) {   //расчет по точке росы (пересчитываем температуру из градусов Цельсия)
        double H2O, Dew_K;


        Dew_K = Dew_T + 273.15;

        if (Dew_K > 0) {
            if (Dew_T > 0) {
                H2O = Math.exp(19.13 - 5361.0 / Dew_K);   // расчитывается какое парциальное давление H2O на входе
            } else {
                H2O = Math.exp(21.94 - 6128.0 / Dew_K);
            }
        } else {
            H2O = Double.NaN;
        }
        return CalculateAC_DIN_H2_H2O(T, CO, H2, H2O);
    }

    /**
     * Inputs are percentages and 0.01 turns them into fractions. For example, CO=40, H2=40, H2O=1
     * gives 0.4*0.4/0.01 = 16. T must be non-zero.
     */
    public static double CalculateAC_DIN_H2_H2O(double T, double CO, double H2, double H2O) {
        double AC, lg_AC, Theta2;

        Theta2 = (CO * 0.01) * (H2 * 0.01) / (H2O * 0.01);

        lg_AC = Math.log10(Theta2) + 7100.0 / T - 7.496;
        AC = Math.pow(10, lg_AC);
        return AC;

    }

    /**
     * Ts is in Celsius and NaN is passed through. Below 0 °C the second coefficient pair is used.
     */
    public static double CalculateH2O_percent_DPT(double Ts) //функция расчета содержания водяного пара по точке росы
    {
        double H2O;
        if (Double.isNaN(Ts)) return Double.NaN;
        else {
            if (Ts < 0) {
                H2O = Math.exp(21.94 - 6128.0 / (Ts + 273.15));
            } else {
                H2O = Math.exp(19.13 - 5361.0 / (Ts + 273.15));
                if (H2O > 100) H2O = Double.NaN;
            }
        }
        return H2O;
    }

    /**
     * NaN unless T and AC are positive. CO is squared as a fraction, and the result is scaled
     * back to a percent.
     */
    public static double calculateCO2DIN_AC(double CO, double AC, double T) {
        double lg_CO2, CO2;

        CO2 = Double.NaN;
        if (T <= 0.0 || AC <= 0.0) return CO2;

        lg_CO2 = (Math.log10((CO * 0.01) * (CO * 0.01) / AC)) - 9.071 + 8817.00 / T;
        CO2 = Math.pow(10.0, lg_CO2) * 100.0;

        if (CO2 > 100 || Double.isNaN(CO2)) CO2 = Double.NaN;

        return CO2;
    }

    /**
     * Solves 0.15x + log10(x) = Fi by Newton's method, where Fi = log10(AC) + 2.21 - 2300/T.
     */
    public static double CalculateCP_DIN_AC(double AC, double T) {
        final int MaxIteration = 100;
        final double Epsilon = 0.001;
        int nIter;
        double x_new, Delta_x, x_old, x_start;
        double F_x;
        double dF_x;
        double Fi;

        if (AC < 0) return Double.NaN;
        else {
            Fi = Math.log10(AC) + 2.21 - 2300.00 / T;
        }
        // On a failed step the restart point moves up by 0.1. A step fails on a NaN value, a zero
        // or NaN derivative, or a move no larger than Epsilon.
        x_old = 0.001;//начальное значение x
        x_start = 0.001; // точка перезапуска при неудачном шаге
        Delta_x = 9999999.0;
        nIter = 0;
        do {
            F_x = CP_Function(x_old, Fi);
            // Converged when |F(x)| <= 0.001, and that x is returned.
            if ((F_x < 0 ? -1 * F_x : F_x) <= Epsilon) break;
            if (Double.isNaN(F_x)) {
                x_start += 0.1;
                x_old = x_start;
            } else {
                dF_x = DerivativeCP_Function(x_old);
                if (Double.isNaN(dF_x) || dF_x == 0.00) {
                    x_start += 0.1;
                    x_old = x_start;
                } else {
                    x_new = x_old - (F_x / dF_x);
                    Delta_x = x_new - x_old;
                    Delta_x = (Delta_x < 0 ? -1 * Delta_x : Delta_x);
                    if (Delta_x <= Epsilon) {
                        x_start += 0.1;
                        x_old = x_start;
                    } else {
                        x_old = x_new;
                    }
                }
            }
            nIter++;
        } while (nIter < MaxIteration);

        // NaN only when all 100 iterations ran and the last Newton step was larger than Epsilon.
        // Otherwise x_old is returned.
        if (nIter >= MaxIteration && Delta_x > Epsilon) return Double.NaN;
        return x_old;
    }

    /**
     * x must be positive for log10. NaN makes the solver restart.
     */
    static double CP_Function(double x, double Fi) {
        double Function;
        if (x <= 0) return Double.NaN;

        Function = 0.15 * x + Math.log10(x) - Fi;
        return Function;
    }

    /**
     * This is the derivative of CP_Function with respect to x.
     */
    static double DerivativeCP_Function(double x) {
        if (x == 0) return Double.NaN;
        return 0.15 + 1.00 / (x * Math.log(10.0));
    }

    /**
     * Percentages become fractions. For example, CH4=40 and H2=20 gives 0.4/0.04 = 10 times the
     * temperature factor.
     */
    public static double CalculateAC_DIN_CH4_H2(double T, double CH4, double H2) {
        double AC;
        if (T > 0.00 && H2 * 0.01 > 0) {
            AC = CH4 * 0.01 / (H2 * 0.01 * (H2 * 0.01)) * Math.pow(10.0, 5.789 - 4791.0 / T);   //расчет содержания метана
        } else {
            AC = Double.NaN;
        }
        return AC;
    }

    public static double CalculateCP_CH4(double T, double CO, double CO2, double Theta1, double H2, double H2O,
                                         double CP_init, double Theta4, double Theta5, double B0, double B1, double B2, double B3) {
        double aa, bb, cc, D;
        double x1, x2, b;
        double Beta1, Beta2, Beta3, CP, T1;


        Beta1 = CalculateBeta1_CH4_H2(T, Theta1, H2);
        Beta2 = CalculateBeta2_CO_CO2(T, CO, CO2);
        Beta3 = CalculateBeta3_H2_H2O(T, H2, H2O);


        // A NaN rate fails these comparisons, so it is not caught here.
        if (Beta1 < 0 || Beta2 < 0 || Beta3 < 0 || Theta1 < 0) {
            return CP_init;
        }

        if (Double.isNaN(B0) || Double.isNaN(B1) || Double.isNaN(B2)) {
            return CP_init;
        }
        aa = 0.01 * Theta4 * Beta1;
        bb = aa * B0 + Beta2 * B1;
        cc = Beta3 * B2 - aa - Beta2;

        // Roots of bb*x^2 + cc*x - Beta3 = 0. If D < 0, both roots stay NaN, the x1 < 0 test is
        // false, b becomes NaN, and CP ends as NaN.
        D = cc * cc - 4.0 * bb * -Beta3;
        x1 = x2 = Double.NaN;
        if (D >= 0) {
            D = Math.sqrt(D);
            x1 = (-cc + D) / (2.0 * bb);
            x2 = (-cc - D) / (2.0 * bb);
        }

        // b is the reciprocal of the larger root. B1 is used only when both roots are negative.
        if (x1 < 0 && x2 < 0) {
            b = B1;
        } else {
            if (x1 > x2) {
                b = 1.0 / x1;
            } else {
                b = 1.0 / x2;
            }
        }

        T1 = Math.exp(5300.0 / T - 1.976);
        T1 = 21.5 / (5.215 + T1 / b);
        CP = 0.01 * Theta5 * T1;

        // CP = 0.01*Theta5*21.5/(5.215 + exp(5300/T - 1.976)/b). A result outside 0..100 becomes
        // NaN.
        if (CP < 0 || CP > 100) CP = Double.NaN;

        return CP;
    }

    /**
     * NaN when T is not positive.
     */
    static double CalculateBeta1_CH4_H2(double T, double CH4, double H2) {
        double beta;
        if (T > 0) {
            beta = 0.0196 * Math.pow(H2 * 0.01, 1.5) * Math.exp(-17600.0 / T);
        } else beta = Double.NaN;
        return beta;
    }

    static double CalculateBeta2_CO_CO2(double T, double CO, double CO2) {
        double Beta2;
        // The CO2/CO ratio is raised to -0.3, so CO must be positive.
        if (CO > 0 && T > 0) {
            Beta2 = 1.84 * Math.pow(CO2 / CO, -0.3) * CO2 * Math.exp(-22400.0 / T);
        } else Beta2 = Double.NaN;

        return Beta2;
    }


    static double CalculateBeta3_H2_H2O(double T, double H2, double H2O) {
        double Temp, Beta3;
        if (T > 0 && H2 > 0) {
            Temp = 0.1 * H2O / Math.sqrt(H2);
            Beta3 = 475000.0 * Math.exp(-27150.0 / T) * Temp / (1 + 5600000.0 * Math.exp(-12900.0 / T) * Temp);
        } else Beta3 = Double.NaN;
        return Beta3;
    }


    /**
     * This is the inverse of CalculateAC_DIN_mV: given that function's output in AC, it returns
     * its E_mV argument. Results outside 0..10000 become NaN.
     */
    public static double calc_mV_Din_AC(double CO, double AC, double T) {
        double U_mV;
        U_mV = Double.NaN;
        if (CO > 0 && AC > 0) {
            U_mV = (13760.00 + T * Math.log(AC / (0.7e-6 * CO))) / 23.22;
        }
        if (U_mV < 0 || U_mV > 10000) U_mV = Double.NaN;
        return U_mV;
    }

    /**
     * The result goes through calcDewPointDIN_pH2O, which returns NaN outside 0..1.
     */
    public static double calcDewPointDIN_AC(double CO, double AC, double H2, double T) {
        double dewPoint = Double.NaN;
        double H2O;

        if (AC > 0 && T > 0) {
            H2O = Math.log10(CO * 0.01 * (0.01 * H2) / AC);
            H2O = Math.pow(10, H2O - 7.496 + 7100.0 / T);
            dewPoint = calcDewPointDIN_pH2O(H2O);
        }
        return dewPoint;
    }

    /**
     * Takes a value in 0..1 and returns Celsius. Two fits are split at 0.006. For example, 0.01
     * gives divisor 3.5668, which is 280.36 K or 7.21 °C. An input of 0 or a zero divisor gives
     * -273.15.
     */
    static double calcDewPointDIN_pH2O(double H2O) {
        double divisor;
        if (H2O < 0.00 || H2O > 1.0) return Double.NaN;
        else {
            double logH2O = Math.log(H2O);
            if (H2O < 0.006) divisor = 2.837 - 0.1619 * logH2O;
            else divisor = 2.702 - 0.1878 * logH2O;
            if (divisor != 0.00) H2O = 1000.0 / divisor;
            else H2O = divisor;

            H2O = H2O - 273.15;
        }
        return H2O;
    }

    public static double CalculateSoot_DIN_Simplified(double T)
    {
        return CalculateCP_DIN_AC_Simplified(1,T);
    }
    /**
     * NaN unless both inputs are positive. Since T1 > 0, CP stays below 21.5/5.215 ≈ 4.12.
     */
    static double CalculateCP_DIN_AC_Simplified(double AC, double T) {   //расчет содержания сажи
        double CP, T1;
        if (AC > 0 && T > 0) {
            T1 = Math.exp(-1.976 + 5300.0 / T);
            CP = 21.5 / (5.215 + T1 / AC);
        } else CP = Double.NaN;

        return CP;
    }

    /**
     * Squaring the log squares the ratio. Results over 100 are rejected.
     */
    public static double calculateO2DIN_AC(double CO, double AC, double T) {
        double lg_O2, O2;

        O2 = Double.NaN;
        if (T <= 0.0 || AC <= 0.0) return O2;
        // Расчитываем концентрацию в %
        lg_O2 = Math.log10(CO * 0.01 / AC) - 4.545 - 5927.00 / T;
        lg_O2 = 2.0 * lg_O2;
        O2 = Math.pow(10.0, lg_O2) * 100.0;
        if (O2 > 100.0) O2 = Double.NaN;
        return O2;

    }
}
