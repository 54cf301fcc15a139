package app.resultlist;

/**
 * One result row: each quantity keeps its number and the text shown for it, and each setter sets
 * both together.
 */
public class ResultItem {
    public double r1,r2,dc,freq;
    public String r1Text,dcText,r2Text,freqText;

    public ResultItem(){
    }

    public void setDc(double dc,String dcText){
        this.dc=dc;
        this.dcText=dcText;
    }


    public void setR1(double r1,String r1Text) {
        this.r1=r1;
        this.r1Text=r1Text;
    }

    public void setR2(double r2,String r2Text){
        this.r2=r2;
        this.r2Text=r2Text;
    }

    public  void setFreq(double freq,String freqText){
        this.freq=freq;
        this.freqText=freqText;
    }

}
