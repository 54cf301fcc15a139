/*
 * Builds the resistor colour-code screen around a single ResistorCalculator that holds the band
 * count and the index chosen for each band. Six band spinners and a band-count spinner write their
 * positions straight into that model. Every change then calls updateResult, which shows the
 * formatted resistance and redraws the resistor picture by stamping band tiles onto a blank image.
 * The per-band helper objects supply the tile bitmaps and the initial spinner selections. onCreate
 * must run initViews first, then create the model, then setupSpinners and showBands, because each
 * step reads what the previous one set. The model saves itself when the activity is destroyed.
 */
package com.norritec.act_calculator.act_res_color_code;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.restools.MyLangCompat;
import com.norritec.restools.R;

import java.util.ArrayList;

import g4.VersionUtil;
import util.ResistorListAdapter;
import app.resistor.Digit1Adapter;
import app.resistor.Digit2Adapter;
import app.resistor.Digit3Adapter;
import app.resistor.IntPair;
import app.resistor.MultiplierAdapter;
import app.resistor.ResistorCalculator;
import app.resistor.TempCoeAdapter;
import app.resistor.ToleranceAdapter;

public class Activity_res_color_code extends MyLangCompat implements AdapterView.OnItemSelectedListener {
    final String tag = "EECAL";     //TAG for debug

    Context context = this;
    /**
     * The one model instance, also stored as element 0 of resistorList. Every spinner handler
     * reads and writes it.
     */
    ResistorCalculator resistorModel;

    /**
     * Band helpers, each the single element of its list. drawResistor uses them only to fetch tile
     * bitmaps.
     */
    FirstDigitBand firstBand;
    SecondDigitBand secondBand;
    ThirdDigitBand thirdBand;
    MultiplierBand multiplierBand;
    ToleranceCodes toleranceBand;
    TempCoeCodes tempCoefBand;
    TextView resultText;
    ImageView resistorImage;

    //Adapter for each band
    Digit1Adapter firstAdapter;
    Digit2Adapter secondAdapter;
    Digit3Adapter thirdAdapter;
    MultiplierAdapter multiplierAdapter;
    ToleranceAdapter toleranceAdapter;
    TempCoeAdapter tempCoefAdapter;

    //spinner
    Spinner bandCountSpinner;
    Spinner firstBandSpinner;
    Spinner secondBandSpinner;
    Spinner thirdBandSpinner;
    Spinner multiplierSpinner;
    Spinner toleranceSpinner;
    Spinner tempCoefSpinner;

    //band control
    LinearLayout band1Layout;
    LinearLayout band2Layout;
    LinearLayout band3Layout;
    LinearLayout band4Layout;
    LinearLayout band5Layout;
    LinearLayout band6Layout;

    TextView band1Label;
    TextView band2Label;
    TextView band3Label;
    TextView band4Label;
    TextView band5Label;
    TextView band6Label;

    //list holding the resistor model
    ArrayList resistorList;

    //band lists
    ArrayList firstBandList;
    /**
     * This list, like the other band lists, receives exactly one band object in setupSpinners and
     * is handed to that band's adapter.
     */
    ArrayList secondBandList;
    ArrayList thirdBandList;
    ArrayList multiplierList;
    ArrayList toleranceList;
    ArrayList tempCoefList;


    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public Activity_res_color_code() {
        // The lists start empty. onCreate and setupSpinners each append one object and then read
        // it back with get(0).
        resistorList = new ArrayList();
        firstBandList = new ArrayList();
        secondBandList = new ArrayList();
        thirdBandList = new ArrayList();
        multiplierList = new ArrayList();
        toleranceList = new ArrayList();
        tempCoefList = new ArrayList();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void initViews() {
        // These lookups succeed only after setContentView in onCreate. Called earlier, every field
        // would be null and the later setup steps would fail.
        resistorImage = findViewById(R.id.iv_res);
        bandCountSpinner = findViewById(R.id.spinner_band);
        resultText = findViewById(R.id.tv_value);

        //spinner
        firstBandSpinner = findViewById(R.id.spinner1);
        secondBandSpinner = findViewById(R.id.spinner2);
        thirdBandSpinner = findViewById(R.id.spinner3);
        multiplierSpinner = findViewById(R.id.spinner4);
        toleranceSpinner = findViewById(R.id.spinner5);
        tempCoefSpinner = findViewById(R.id.spinner6);

        //band control
        band1Layout = findViewById(R.id.ll_band1);
        band2Layout = findViewById(R.id.ll_band2);
        band3Layout = findViewById(R.id.ll_band3);
        band4Layout = findViewById(R.id.ll_band4);
        band5Layout = findViewById(R.id.ll_band5);
        band6Layout = findViewById(R.id.ll_band6);

        band1Label = findViewById(R.id.tv_band1);
        band2Label = findViewById(R.id.tv_band2);
        band3Label = findViewById(R.id.tv_band3);
        band4Label = findViewById(R.id.tv_band4);
        band5Label = findViewById(R.id.tv_band5);
        band6Label = findViewById(R.id.tv_band6);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //draw the selected band colors onto the blank resistor image

    public void drawResistor() {
        // With inScaled off, the blank resistor decodes at its own pixel size whatever the screen
        // density. The fixed coordinates below are pixel positions in that bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        int res_id = R.drawable.res600_blank;
        // Canvas needs a mutable bitmap, hence the ARGB_8888 copy. A fresh decode on every call
        // also means bands from the previous drawing never remain.
        Bitmap resBitmap = BitmapFactory.decodeResource(context.getResources(), res_id, options).copy(Bitmap.Config.ARGB_8888, true);

        // Each whole 23x23 band tile is stretched into a destination slot.
        Rect band_src = new Rect(0, 0, 23, 23);    //band image is 23x23
        // Each IntPair gives a slot's left x (first) and top y (second). Outer slots 1 and 6 start
        // at y=0 and are 150 px tall; inner slots start at y=23 and are 105 px tall. For example,
        // slot 2 becomes Rect(199, 23, 222, 128).
        IntPair band1 = new IntPair(124, 0);
        IntPair band2 = new IntPair(199, 23);
        IntPair band3 = new IntPair(258, 23);
        IntPair band4 = new IntPair(318, 23);
        IntPair band5 = new IntPair(372, 23);
        IntPair band6 = new IntPair(453, 0);

        Rect bandRect[] = {
                new Rect(band1.first, band1.second, band1.first + 23, band1.second + 150),
                new Rect(band2.first, band2.second, band2.first + 23, band2.second + 105),
                new Rect(band3.first, band3.second, band3.first + 23, band3.second + 105),
                new Rect(band4.first, band4.second, band4.first + 23, band4.second + 105),
                new Rect(band5.first, band5.second, band5.first + 23, band5.second + 105),
                new Rect(band6.first, band6.second, band6.first + 23, band6.second + 150)};

        // All six tiles are decoded on every redraw, even for bands the current count leaves out.
        // Each index must lie within its band's table, 0..9 for the digit bands and 0..11 for the
        // multiplier.
        Bitmap bitmap1 = firstBand.getBandImage(context, resistorModel.getDigit1());
        Bitmap bitmap2 = secondBand.getBandImage(context, resistorModel.getDigit2());
        Bitmap bitmap3 = thirdBand.getBandImage(context, resistorModel.getDigit3());
        Bitmap bitmap4 = multiplierBand.getMultiplierImage(context, resistorModel.getMultiplierIndex());
        Bitmap bitmap5 = toleranceBand.getBandBitmap(context, resistorModel.getTolerance());
        Bitmap bitmap6 = tempCoefBand.getBandBitmap(context, resistorModel.getTempCoe());

        Canvas canvas = new Canvas(resBitmap);

        // The slot use depends on the band count. With 6 bands all slots are filled. With 5, slot
        // 5 stays blank. With 4 and 3, the third digit is not drawn and the first digit moves from
        // slot 0 to slot 1. Any other count leaves the resistor blank.
        if (resistorModel.getBandCount() == 6) {
            canvas.drawBitmap(bitmap1, band_src, bandRect[0], null);    //band1
            canvas.drawBitmap(bitmap2, band_src, bandRect[1], null);    //band2
            canvas.drawBitmap(bitmap3, band_src, bandRect[2], null);    //band3
            canvas.drawBitmap(bitmap4, band_src, bandRect[3], null);    //band4 (multiplier)
            canvas.drawBitmap(bitmap5, band_src, bandRect[4], null);    //band5 (tolerance)
            canvas.drawBitmap(bitmap6, band_src, bandRect[5], null);    //band6 (temp coefficient)
        } else if (resistorModel.getBandCount() == 5) {
            canvas.drawBitmap(bitmap1, band_src, bandRect[0], null);    //band1
            canvas.drawBitmap(bitmap2, band_src, bandRect[1], null);    //band2
            canvas.drawBitmap(bitmap3, band_src, bandRect[2], null);    //band3
            canvas.drawBitmap(bitmap4, band_src, bandRect[3], null);    //band4 (multiplier)
            canvas.drawBitmap(bitmap5, band_src, bandRect[4], null);    //band5 (tolerance)
        } else if (resistorModel.getBandCount() == 4) {
            // For 4 bands, slots 1 to 4 carry digit 1, digit 2, the multiplier and the tolerance.
            canvas.drawBitmap(bitmap1, band_src, bandRect[1], null);    //band1
            canvas.drawBitmap(bitmap2, band_src, bandRect[2], null);    //band2
            canvas.drawBitmap(bitmap4, band_src, bandRect[3], null);    //band4 (multiplier)
            canvas.drawBitmap(bitmap5, band_src, bandRect[4], null);    //band5 (tolerance)
        } else if (resistorModel.getBandCount() == 3) {
            // For 3 bands there is no tolerance: only slots 1 to 3 are used.
            canvas.drawBitmap(bitmap1, band_src, bandRect[1], null);    //band1
            canvas.drawBitmap(bitmap2, band_src, bandRect[2], null);    //band2
            canvas.drawBitmap(bitmap4, band_src, bandRect[3], null);    //band4 (multiplier)
        }
        resistorImage.setImageBitmap(resBitmap);
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Hide and show according to band_no. By default, 6 bands layout are shown
    public void showBands(int band_no) {
        // All six rows are first made visible with their default labels, then hidden according to
        // the count. This reset is what brings rows back when switching from a smaller count to a
        // larger one. A count of 6, or any value not handled below, leaves all rows showing.
        band1Layout.setVisibility(View.VISIBLE);
        band1Label.setText(getString(R.string.band1));

        band2Layout.setVisibility(View.VISIBLE);
        band2Label.setText(getString(R.string.band2));

        band3Layout.setVisibility(View.VISIBLE);
        band3Label.setText(getString(R.string.band3));

        band4Layout.setVisibility(View.VISIBLE);
        band4Label.setText(getString(R.string.band4));

        band5Layout.setVisibility(View.VISIBLE);
        band5Label.setText(getString(R.string.band5));

        band6Layout.setVisibility(View.VISIBLE);
        band6Label.setText(getString(R.string.band6));

        // With 3 bands the third-digit, tolerance and temperature rows are hidden, and the
        // multiplier row (row 4) is relabelled as band 3.
        if (band_no == 3) {
            band3Layout.setVisibility(View.GONE);
            band5Layout.setVisibility(View.GONE);
            band6Layout.setVisibility(View.GONE);
            band1Label.setText(getString(R.string.band1));
            band2Label.setText(getString(R.string.band2));
            band4Label.setText(getString(R.string.band3));
        } else if (band_no == 4) {
            // With 4 bands, row 4 (multiplier) is shown as band 3 and row 5 (tolerance) as band 4.
            // This matches the slots drawResistor uses for this count.
            band3Layout.setVisibility(View.GONE);
            band6Layout.setVisibility(View.GONE);
            band1Label.setText(getString(R.string.band1));
            band2Label.setText(getString(R.string.band2));
            band4Label.setText(getString(R.string.band3));
            band5Label.setText(getString(R.string.band4));
        } else if (band_no == 5) {
            band6Layout.setVisibility(View.GONE);
            band1Label.setText(getString(R.string.band1));
            band2Label.setText(getString(R.string.band2));
            band3Label.setText(getString(R.string.band3));
            band4Label.setText(getString(R.string.band4));
            band5Label.setText(getString(R.string.band5));
        }
        // The model's band count changes only after the rows are updated. updateResult then
        // redraws with the new count.
        resistorModel.setBandCount(band_no);        //update the band count
        updateResult();
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //setup list from base class objects, then setup spinner from the lists
    public void setupSpinners()
    {
        //band 1 digit
        firstBandList.add(new FirstDigitBand(resistorModel.getDigit1()) );
        // The band object is built from the index stored in the model, and its selectedIndex
        // becomes the spinner's starting position. Calling this method again would append a second
        // object, but get(0) would still return the first.
        firstBand = (FirstDigitBand) firstBandList.get(0);
        firstAdapter = new Digit1Adapter(context, R.layout.spinner_band_detail, firstBandList);
        firstBandSpinner.setAdapter(firstAdapter);
        // The selection is set here, before onCreate attaches the item listeners.
        firstBandSpinner.setSelection(firstBand.selectedIndex);

        //band 2 digit
        secondBandList.add(new SecondDigitBand(resistorModel.getDigit2()));
        secondBand = (SecondDigitBand) secondBandList.get(0);
        secondAdapter = new Digit2Adapter(context, R.layout.spinner_band_detail, secondBandList);
        secondBandSpinner.setAdapter(secondAdapter);
        secondBandSpinner.setSelection(secondBand.selectedIndex);

        //band 3 digit
        thirdBandList.add(new ThirdDigitBand(resistorModel.getDigit3()));
        thirdBand = (ThirdDigitBand) thirdBandList.get(0);
        thirdAdapter = new Digit3Adapter(context, R.layout.spinner_band_detail, thirdBandList);
        thirdBandSpinner.setAdapter(thirdAdapter);
        thirdBandSpinner.setSelection(thirdBand.selectedIndex);

        //band multiplier spinner
        multiplierList.add( new MultiplierBand(resistorModel.getMultiplierIndex()) );
        multiplierBand = (MultiplierBand) multiplierList.get(0);
        multiplierAdapter = new MultiplierAdapter(context, R.layout.spinner_band_detail, multiplierList);
        multiplierSpinner.setAdapter(multiplierAdapter);
        multiplierSpinner.setSelection(multiplierBand.selectedIndex);

        //tolerance spinner
        toleranceList.add(new ToleranceCodes(resistorModel.getTolerance()));
        toleranceBand = (ToleranceCodes) toleranceList.get(0);
        toleranceAdapter = new ToleranceAdapter(context, R.layout.spinner_band_detail, toleranceList);
        toleranceSpinner.setAdapter(toleranceAdapter);
        // The tolerance and temperature-coefficient spinners take their start position from the
        // band object's value field rather than selectedIndex.
        toleranceSpinner.setSelection(toleranceBand.value);

        //temp coe spinner
        tempCoefList.add(new TempCoeCodes(resistorModel.getTempCoe()));
        tempCoefBand = (TempCoeCodes) tempCoefList.get(0);
        tempCoefAdapter = new TempCoeAdapter(context, R.layout.spinner_band_detail, tempCoefList);
        tempCoefSpinner.setAdapter(tempCoefAdapter);
        tempCoefSpinner.setSelection(tempCoefBand.value);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void updateResult()
    {
        // Refreshes the text first, then the picture, from the same model state. This runs after
        // every spinner change and every band-count change.
        resultText.setText(resistorModel.formatResistance());
        drawResistor();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_color_code);

        // Same rule as the ratio screen: portrait is locked only when VersionUtil reports a value
        // below 7.0.
        if (!(VersionUtil.getAndroidVersion(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //lock to portrait orientation
        }

        // Must come after setContentView and before anything below, since setupSpinners and
        // showBands use the view fields it fills.
        initViews();

        setTitle(getString(R.string.resistor_color_code));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.resistor_color_code);

        ResistorListAdapter.init(this);
        // The model is created once per activity and kept as the list's only element.
        // setupSpinners needs it before it can read the stored band indices.
        resistorList.add(new ResistorCalculator(context,3));
        resistorModel = (ResistorCalculator) resistorList.get(0);    //current model
        setupSpinners();
        // Always starts in 4-band mode. Because showBands writes the count into the model, this
        // replaces whatever count the model began with.
        showBands(4);                   //start with 4 bands
        // Position 1 corresponds to 4 bands in the mapping used by the listener below, so the
        // spinner agrees with the rows just shown.
        bandCountSpinner.setSelection(1);
        updateResult();

        bandCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                // The mapping is 0→3, 1→4, 2→5 and 3→6 bands. Any other position keeps the initial
                // 3.
                int band_no=3;
                switch (index) {
                    case 0: band_no=3;break;
                    case 1: band_no=4;break;
                    case 2: band_no=5;break;
                    case 3: band_no=6;break;
                }
                showBands(band_no);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The activity is the listener for all six band spinners. onItemSelected identifies the
        // sender by comparing the parent view.
        firstBandSpinner.setOnItemSelectedListener(this);
        secondBandSpinner.setOnItemSelectedListener(this);
        thirdBandSpinner.setOnItemSelectedListener(this);
        multiplierSpinner.setOnItemSelectedListener(this);
        toleranceSpinner.setOnItemSelectedListener(this);
        tempCoefSpinner.setOnItemSelectedListener(this);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model's state is written out each time the activity is destroyed, after the
        // superclass teardown.
        resistorModel.savePreferences(context);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onNothingSelected(AdapterView<?> arg0) { }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int index, long l) {
        // The spinner position is stored directly as the band index. Each spinner's item order
        // must therefore match the index order of the band tables; for example, position 3 on a
        // digit spinner is the orange tile ar[3]. Only one of these checks matches a given parent,
        // and a redraw follows every selection.
        if(parent==firstBandSpinner)  resistorModel.setDigit1(index);
        if(parent==secondBandSpinner) resistorModel.setDigit2(index);
        if(parent==thirdBandSpinner)  resistorModel.setDigit3(index);
        if(parent==multiplierSpinner)  resistorModel.setMultiplierIndex(index);
        if(parent==toleranceSpinner)  resistorModel.setTolerance(index);
        if(parent==tempCoefSpinner)  resistorModel.setTempCoe(index);
        updateResult();
    }

}
