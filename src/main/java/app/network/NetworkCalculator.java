package app.network;

import java.util.Locale;

import calc.ElectricalMath;

public class NetworkCalculator extends  ComponentNetwork{
    final String label="EECAL";

    public NetworkCalculator(double _first, double _second,boolean isparallel) {
        super(_first, _second,isparallel);
    }




    /**
     * Uses components, not first or second. An empty list gives 0 in series and Infinity in parallel,
     * and a zero entry makes the parallel total 0.
     */
    public double getTotal()
    {
        double sum=0;
        if (parallel==true) {
            for (int i = 0; i < components.size(); i++) {
                sum += 1.0 / ((Double) components.get(i)).doubleValue(); //Sum if all (1/R)
            }
            return 1.0/sum;
        } else {
            for (int i = 0; i < components.size(); i++) {
                sum += ((Double) components.get(i)).doubleValue(); //Sum if all (R)
            }
            return sum;
        }
    }

    /**
     * 0 is first, 1 is second, 2 is total. Any other index gives an empty string.
     */
    public String formatComponent(int pointer) {
        String output="";
        double[] vals={first,second,total};
        if (pointer<0 || pointer>=3) return output;
        return ElectricalMath.formatNumber(vals[pointer],3);
    }

    /**
     * Index 0 gives "R1".
     */
    public String getLabel(int i) {
        return String.format(Locale.getDefault(), "R%d", i + 1);
    }

    public String formatStored(int i){
        double fres=(Double) components.get(i);
        return ElectricalMath.formatNumber(fres,3);
    }
}
