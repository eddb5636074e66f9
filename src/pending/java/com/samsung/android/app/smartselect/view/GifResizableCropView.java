/*
 * Shows an overlay where the user places a rectangle on the screen to record as a GIF, and then
 * shows the recording controls for it. The base class's crop rectangle is drawn as a dashed
 * outline. The toolbar, move handle and close button are placed around it each time
 * setCropHandlePosition runs. Pressing record passes the rectangle, its point list and the chosen
 * scale-down rate to the CropViewSelectListener. After that, onUpdateFileSize calls refresh the
 * size and time labels and stop the recording once the configured maximum is reached. The
 * isRecording and isBlockTouch flags are shared: the inset listener reads them to decide which
 * parts of the window accept touches, and onDraw reads isRecording to dim everything outside the
 * rectangle.
 */
package com.samsung.android.app.smartselect.view;

import android.widget.SemTextView;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.SmartClipMainService;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionContainer;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionViewContainer;
import com.samsung.android.app.smartcapture.baseutil.reflections.ViewTreeObserverOnComputeInternalInsetsListenerReflection;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

public class GifResizableCropView extends  ResizableCropView implements View.OnClickListener, CropViewBackKeyListener, CropViewFileSizeUpdateListener {
    

    private static final String TAG = GifResizableCropView.class.getSimpleName();
    /**
     * Milliseconds added to the shown recording time on each file-size update, so the time label
     * advances by this step per update; two updates add up to one second.
     */
    private static int FILE_SIZE_DELAY_TIME = 500; 
    /**
     * Spinner position selected when the standard-quality encoding feature is enabled.
     */
    private static int INDEX_OF_LOW_QUALITY = 1;
       
    private LinearLayout mRecordContainer;
    private LinearLayout mQualitySelectContainer;
    private Spinner mQualitySelectSpinner;
    private ImageView mRecordAreaCloseButton;
    private ImageView mCropMoveHandleImage;
    private ImageView mCropMovingHandleImage;

    
    private LinearLayout mStopContainer;
    private ImageView mRecordIconImage;
    private LinearLayout mStopContainerBg;
    private LinearLayout mFileSizeContainer;
    private FrameLayout mRecordMoveHandleContainer;
    private LinearLayout mGifToolbarContainer;
    private Point mScreenSize;
    
    private Paint mWhiteDashedLine;
    private Paint mBlackDashedLine;
    private TextView mFileSizeText;
    private TextView mRecordTimeText;
    
    private int mMinimumCropHeight;

    /**
     * Raw screen coordinates of the previous touch on the move handle, used to turn each
     * ACTION_MOVE into a delta.
     */
    private int mPreCropPosX;
    private int mPreCropPosY;
    /**
     * Sum of FILE_SIZE_DELAY_TIME steps while recording, in milliseconds; it drives the shown
     * seconds and the automatic stop, not wall-clock time.
     */
    private long mRecordTime = 0;
    
    /**
     * isRecording is set by the record button and cleared by the stop button or resetValue;
     * isBlockTouch is set on stop and cleared only by resetValue, so the whole screen stays
     * touchable between stop and reset.
     */
    private boolean isRecording = false;
    private boolean isBlockTouch = false;
    /**
     * Wall-clock start of recording, used only to bucket the elapsed time for analytics when stop
     * is pressed.
     */
    private long mRecordStartTime = 0;
    
    private SmartClipMainService mSmartClipMainService;
    /**
     * Read from an integer resource by the quality spinner's item listener, which is the only
     * place it is assigned, and passed to onSelectComplete.
     */
    private int mScaleDownRate;
    /**
     * Latest reported size in megabytes, kept so the size bucket can be logged on stop.
     */
    private float mFileMBSize;
    
    /**
     * Proxy object from the inset-listener reflection wrapper, registered on the decor view's tree
     * observer.
     */
    private Object mInsetCompute;
    CropViewSelectListener mCropViewSelectListener;
    
    public GifResizableCropView(Context context, CropViewSelectListener l) {
        super(context,l);
        Log.d(TAG,"GifResizableCropView()");
        mCropViewSelectListener = l;
        // The context must be a ContextWrapper whose base context is the SmartClipMainService; any
        // other context fails this cast.
        mSmartClipMainService = (SmartClipMainService)((ContextWrapper)context).getBaseContext();
        // The mComputeListenerReflection field initializer has already run here, because instance
        // initializers run after super returns and before the rest of the constructor body, so
        // initReflection sees a non-null wrapper.
        initReflection();
        
        
        // Logs the screen view to analytics each time the view is constructed.
        SamsungAnalyticsUtil.insertScreenLog("104");
    }
    
    /**
     * Sizes the default rectangle as fractions of the screen read from float dimens and centers it
     * horizontally at a fixed top offset; for example, with a 1080-pixel-wide screen and a width
     * ratio of 0.5, the width is 540 and startX is 540 - 270 = 270.
     */
    @Override
    public void setDefaultCropArea() {
        Log.d(TAG,"setDefaultCropArea()");
        
        // The existing rectangle is reused and updated in place with set, so holders of mCropRect
        // see the new bounds.
        if(mCropRect == null) {
            mCropRect = new Rect(0,0,0,0);
        }
        
        Point screenSize = SmartClipUtils.getScreenSize(getContext());
        Resources rsrc = getResources();
        TypedValue widthOutValue= new TypedValue();
        // getValue with resolveRefs true is used because these dimens are read as plain floats
        // through getFloat rather than as pixel sizes.
        getResources().getValue(R.dimen.gif_default_crop_ratio_width, widthOutValue, true);
        TypedValue heightOutValue= new TypedValue();
        getResources().getValue(R.dimen.gif_default_crop_ratio_height, heightOutValue, true);
        float defaultCropRatioWidth = widthOutValue.getFloat();
        float defaultCropRatioHeight = heightOutValue.getFloat();

        int defaultWidth = (int)(screenSize.x * defaultCropRatioWidth);
        int defaultHeight = (int)(screenSize.y * defaultCropRatioHeight);
        
        int startX = (screenSize.x / 2) - (defaultWidth/2);
        int startY = rsrc.getDimensionPixelSize(R.dimen.gif_default_pos_y);
        
        mCropRect.set(startX,startY,startX + defaultWidth,startY + defaultHeight);
    }
    
    /**
     * Registers the inset listener proxy at construction; update removes any earlier registration
     * before adding it.
     */
    private void initReflection() {
        if(mComputeListenerReflection != null) {
            mInsetCompute = mComputeListenerReflection.getProxyInstance();
            update(mInsetCompute);
        }
    }
    
    /**
     * Inflates the GIF layout into this view, wires the click and touch listeners, and applies the
     * quality default and the button-shape backgrounds. onConfigurationChanged calls this again
     * after removeAllViews, so every view field set here is rebuilt.
     */
    @Override
    public void initView() {
        super.initView();
        Log.d(TAG,"initView()");
        
        createDashedLine();
        
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.gif_resizable_crop_view,null, false);
        addView(rootView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        
        mRecordMoveHandleContainer = (FrameLayout)rootView.findViewById(R.id.gif_move_handle_container);
        
        mGifToolbarContainer = (LinearLayout)rootView.findViewById(R.id.gif_toolbar_container_view);

        mRecordContainer = (LinearLayout)rootView.findViewById(R.id.record_button_container);
        mRecordContainer.setOnClickListener(this);
        
        mQualitySelectContainer = (LinearLayout)rootView.findViewById(R.id.quality_select_container);
        mQualitySelectContainer.setOnClickListener(this);
        
        // Apply the adapter to the spinner
        mQualitySelectSpinner = (Spinner)findViewById(R.id.quality_select_spinner);
        // The spinner is found through this view rather than rootView, which works because
        // rootView was added just above.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.gif_quality_spinner_list_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mQualitySelectSpinner.setAdapter(adapter);
        mQualitySelectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected label text decides the rate: only a match with the high_quality
                // string picks the high rate, and any other entry falls back to the normal label
                // and the low rate. The summary text in the container mirrors the choice.
                if(view instanceof TextView) {
                    TextView tv = (TextView)findViewById(R.id.quality_select_text);
                    TextView selectText = (TextView) view; 
                    if(selectText.getText().equals(getContext().getString(R.string.high_quality))) {
                        tv.setText(R.string.high_quality);
                        mScaleDownRate = getResources().getInteger(R.integer.gif_down_scale_high_rate);
                    } else {
                        tv.setText(R.string.normal_quality);
                        mScaleDownRate = getResources().getInteger(R.integer.gif_down_scale_low_rate);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                
            }
        });
        
        mRecordAreaCloseButton = (ImageView)rootView.findViewById(R.id.record_area_close_button);
        mRecordAreaCloseButton.setOnClickListener(this);

        mStopContainer = (LinearLayout)rootView.findViewById(R.id.stop_button_container);
        mStopContainer.setOnClickListener(this);
        mStopContainerBg = (LinearLayout)rootView.findViewById(R.id.stop_button_container_bg);
        mFileSizeContainer = (LinearLayout)rootView.findViewById(R.id.file_size_container);

        mFileSizeText = (TextView)rootView.findViewById(R.id.current_file_size_text);
        SemTextView.semSetMultiSelectionEnabled(mFileSizeText, false);
        mRecordTimeText = (TextView)rootView.findViewById(R.id.current_file_time_text);
        SemTextView.semSetMultiSelectionEnabled(mRecordTimeText, false);
        mRecordIconImage = (ImageView)rootView.findViewById(R.id.gif_record_image);

        mScreenSize = SmartClipUtils.getScreenSize(getContext());

        mMinimumCropHeight =  getResources().getDimensionPixelSize(R.dimen.gif_min_crop_size_height);
        

        mCropMovingHandleImage = (ImageView) rootView.findViewById(R.id.record_area_moving_button);
        mCropMoveHandleImage = (ImageView)rootView.findViewById(R.id.record_area_move_button);
        mCropMoveHandleImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Drags the whole rectangle: each ACTION_MOVE passes the previous minus the
                // current raw position to setDragPositionCorrection, so moving the finger 10
                // pixels right gives deltaX -10; the handles are then repositioned and the view
                // redrawn.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY(); 
            
                int deltaX = 0;
                int deltaY = 0;
                if (event.getAction() == MotionEvent.ACTION_DOWN) 
                {
                    mPreCropPosX = x;
                    mPreCropPosY = y;
                    setMovingHandlerEffect(true);
                } 
                else if (event.getAction() == MotionEvent.ACTION_MOVE)
                {       
                    // Keep the crop area from being dragged below the minimum height at the screen bottom
                    if(mScreenSize.y - mMinimumCropHeight < y) {
                        // Below the limit only X follows the finger; deltaY stays 0 and the stored
                        // Y is pinned to the limit, so a later upward move is measured from the
                        // limit instead of from the last raw position.
                        deltaX = mPreCropPosX - x;
                        mPreCropPosX = x;
                        mPreCropPosY = mScreenSize.y - mMinimumCropHeight;
                    } else {
                        deltaX = mPreCropPosX - x;
                        deltaY = mPreCropPosY - y;
                        
                        mPreCropPosX = x;
                        mPreCropPosY = y;
                    }
                    
                    setDragPositionCorrection(deltaX, deltaY);          
                    setCropHandlePosition();
                    requestInvalidate();
               
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) 
                {
                    setMovingHandlerEffect(false);
                }
                // Always consumes the event so the handle keeps receiving the rest of the gesture.
                return true;
            }
        });

        // Runs after the spinner has its adapter and listener, so the preselected item can reach
        // the listener and set the rate.
        setGifQualityOption();
        boolean needToShowButton = SmartClipUtils.showButtonShapesEnabled(getContext());
        showButtonEnable(needToShowButton);
    }
    
    /**
     * Switches to the standard entry only when the feature is enabled; otherwise the spinner keeps
     * its initial position.
     */
    private void setGifQualityOption() {
        boolean isStandardQuality = SmartClipUtils.isStandardQualityGifEncodingFeatureEnabled(getContext());
        if(isStandardQuality) {
            mQualitySelectSpinner.setSelection(INDEX_OF_LOW_QUALITY);
        }
    }

    /**
     * Chooses one of two ripple backgrounds for the record, quality and stop buttons, depending on
     * the button-shapes setting passed in from initView.
     */
    private void showButtonEnable(boolean needToShowButton) {
        Log.d(TAG,"setDividerVisibility needToShowDivider :" + needToShowButton);
        if(needToShowButton) {
            mRecordContainer.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);
            mQualitySelectContainer.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);
            mStopContainerBg.setBackgroundResource(R.drawable.show_button_ripple_selector_set_image);
        } else {
            mRecordContainer.setBackgroundResource(R.drawable.ripple_app_bar);
            mQualitySelectContainer.setBackgroundResource(R.drawable.ripple_app_bar);
            mStopContainerBg.setBackgroundResource(R.drawable.ripple_app_bar);
        }
    }
    
    /**
     * Loads sound ids 1 and 2 on top of the base setup; onClick plays 1 when recording starts and
     * 2 when it stops.
     */
    @Override
    public void initCaptureSound(Context context) {
        super.initCaptureSound(context);
        mCaptureSound.load(1);
        mCaptureSound.load(2);
    }

    /**
     * Builds the two outline paints with the same stroke width; only the black one gets the dash
     * effect, so onDraw lays black dashes over a solid white line.
     */
    private void createDashedLine(){
        Log.d(TAG,"createDashedLine()");
        Resources rsrc = getResources();
        int strokeWidth = rsrc.getDimensionPixelSize(R.dimen.dashed_line_thickness);
        int dashedLineOpaqueLen = rsrc.getDimensionPixelSize(R.dimen.dashed_line_opaque_length);
        int dashedLineTransparentLen = rsrc.getDimensionPixelSize(R.dimen.dashed_line_transparent_length);              
        
        mWhiteDashedLine = new Paint();
        mWhiteDashedLine.setAntiAlias( true );
        mWhiteDashedLine.setColor(Color.WHITE);
        mWhiteDashedLine.setStyle(Paint.Style.STROKE);
        mWhiteDashedLine.setStrokeWidth(strokeWidth);
        DashPathEffect dashPath = new DashPathEffect(new float[]{dashedLineOpaqueLen, dashedLineTransparentLen}, 0); 

        mBlackDashedLine = new Paint();
        mBlackDashedLine.setAntiAlias( true );
        mBlackDashedLine.setColor(Color.BLACK);
        mBlackDashedLine.setStyle(Paint.Style.STROKE);
        mBlackDashedLine.setStrokeWidth(strokeWidth);
        mBlackDashedLine.setPathEffect(dashPath);  
    }
    
    /**
     * Rebuilds all child views and places them around the current rectangle; the null check
     * matters because setCropHandlePosition reads mCropRect.
     */
    private void recreateCropHandle() {
        if(mCropRect != null) {
            removeAllViews();
            initView();
            setCropHandlePosition();
        }
    }
    
    /**
     * After a configuration change the rectangle returns to the default for the new screen size
     * before the views are rebuilt, so the handles are placed against the new bounds; the base
     * class runs last.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        mScreenSize = SmartClipUtils.getScreenSize(getContext());
        setDefaultCropArea();
        recreateCropHandle();

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reports a back-key release to the listener as a record cancel, then lets normal dispatch
     * continue. Key events reach this window only while it is focusable, which
     * setWindowNotFocusableFlag(false) allows.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                Log.d(TAG, "dispatchKeyEvent() : " + KeyEvent.KEYCODE_BACK);
                mCropViewSelectListener.onRecordCancel();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Also reports a back key to the listener when a key-up reaches this view directly.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "onKeyUp() : " + KeyEvent.KEYCODE_BACK);
            mCropViewSelectListener.onRecordCancel();
        }
        return super.onKeyUp(keyCode, event);
    }
    
    /**
     * Dispatches by view id among the four clickable containers; showRecordFileSize also calls
     * this with mStopContainer to stop recording automatically.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.record_button_container:
            // The capture policy is checked for the current rectangle first; when capture is
            // refused, the whole UI service is stopped and nothing is recorded.
            if(!isPossibleScreenCapture()) {
                Toast.makeText(getContext(), R.string.unable_to_capture_screen_by_security_policy, Toast.LENGTH_SHORT).show();
                mSmartClipMainService.stopUiSupportService();
                break;
            }    
            // isRecording is set first, so file-size updates and the inset listener treat the view
            // as recording from here on.
            isRecording = true;
            setWindowNotFocusableFlag(false);
            
            Log.d(TAG,"onClick record_button_container");
            // Hides the editing controls and shows the stop toolbar under the rectangle, so the
            // rectangle can no longer be dragged or resized during recording.
            setVisibilityAreaControll(View.GONE);           
            showStopToolbar();
            mCropViewSelectListener.onSelectComplete(mCropRect,convertCropAreaToPointList(mCropRect),mScaleDownRate);
            mCaptureSound.playCaptureSound(1);
            mRecordStartTime = System.currentTimeMillis();

            // Analytics records a start event, the top activity's package, and the quality, found
            // by comparing the rate against the high-rate resource.
            SamsungAnalyticsUtil.insertEventLog("104", "1121");
            SamsungAnalyticsUtil.insertEventLogWithDetail("104", "1124", SmartClipUtils.getTopMostActivity(getContext()).getPackageName());
            if(mScaleDownRate == getResources().getInteger(R.integer.gif_down_scale_high_rate)) {
                SamsungAnalyticsUtil.insertEventLogWithDetail("104", "1122", "High Quality");
            } else {
                SamsungAnalyticsUtil.insertEventLogWithDetail("104", "1122", "Standard Quality");
            }
            break;   
        case R.id.quality_select_container : 
            mQualitySelectSpinner.performClick();
            break;
        case R.id.record_area_close_button :
            Log.d(TAG,"record_area_close_button()");
            
            SamsungAnalyticsUtil.insertEventLog("104", "1120");
            
            setWindowNotFocusableFlag(false);
            mSmartClipMainService.stopUiSupportService();
            break;
        case R.id.stop_button_container :
            // Only a stop while recording notifies the listener, plays the stop sound and sets
            // isBlockTouch; later calls, such as a queued automatic stop, skip this block but
            // still log analytics.
            if(isRecording) {
                Log.d(TAG,"onClick stop_button_container");
                isRecording = false;
                isBlockTouch = true;
                mCropViewSelectListener.onRecordFinish();
                mCaptureSound.playCaptureSound(2);
            }
            SamsungAnalyticsUtil.insertEventLog("104", "1123");
            // Elapsed wall-clock time since the record click is bucketed for analytics, then the
            // start time is cleared.
            long elapsedTime = System.currentTimeMillis()-mRecordStartTime;
            mRecordStartTime = 0;
            sendGifFileSizeAndTimeToSA(mFileMBSize,elapsedTime);
            break;
        }
    }
    
    /**
     * Maps size and duration to fixed labels with strict greater-than tests, so a boundary value
     * falls into the lower bucket: 1.5 MB gives "1MB to 5MB", exactly 0.5 MB gives "0kb to 500kb",
     * and 14.0 seconds gives "10sec to 14sec".
     */
    private void sendGifFileSizeAndTimeToSA(float fileSize, long elapsedTime){

        String gifSize = "";
        if(mFileMBSize > 10){
            gifSize = "Over 10MB";
        }
        else if(mFileMBSize > 5){
            gifSize = "5MB to 10MB";
        }
        else if(mFileMBSize > 1){
            gifSize = "1MB to 5MB";
        }
        else if(mFileMBSize > 0.5){
            gifSize = "500kb to 1MB";
        }
        else {
            gifSize = "0kb to 500kb";
        }
        SamsungAnalyticsUtil.insertEventLogWithDetail("104", "1125", gifSize);
        
        // Milliseconds become float seconds so fractions count: 1500 ms is 1.5 s and lands in
        // "1sec to 3sec".
        float recordTime = elapsedTime / 1000.0f;
        String duration = "";
        if(recordTime > 14){
            duration = "14sec to 15sec";
        }
        else if(recordTime > 10){
            duration = "10sec to 14sec";
        }
        else if(recordTime > 5){
            duration = "5sec to 10sec";
        }
        else if(recordTime > 3){
            duration = "3sec to 5sec";
        }
        else if(recordTime > 1){
            duration = "1sec to 3sec";
        }
        else {
            duration = "0 to 1sec";
        }
        
        SamsungAnalyticsUtil.insertEventLogWithDetail("104", "1126", duration);
    }
    
    
    /**
     * Entry point for size reports; they change the view only while recording.
     */
    @Override
    public void onUpdateFileSize(long fileSize) {
        showRecordFileSize(fileSize);
        Log.d(TAG,"onUpdateFileSize() fileSize :" + fileSize);
        
    }
    
    
    /**
     * Each update refreshes both labels, toggles the record icon between opaque and transparent so
     * it blinks once per update, repositions the labels and makes the container visible.
     */
    private void showRecordFileSize(long fileSize) {
        if(isRecording) {
            Resources rsrc = getResources();
            // Converts bytes to megabytes by dividing by 1048576: 1572864 bytes gives 1.50, shown
            // with two decimals and the localized unit.
            mFileMBSize = (float)fileSize / 1048576f;
            String fileSizeString = String.format("%.2f %s", mFileMBSize, rsrc.getString(R.string.mega_byte));
            mFileSizeText.setText(fileSizeString);
            
            
            // Time advances by a fixed step per update rather than from the clock; with 500 ms
            // steps, the third update shows 1 second, because integer division truncates 1500 to
            // 1.
            mRecordTime = mRecordTime + FILE_SIZE_DELAY_TIME;
            int recordTime = (int) (mRecordTime / 1000L);
 
            String recordText = String.format("%d / %d %s", recordTime, rsrc.getInteger(R.integer.gif_max_record_time), rsrc.getString(R.string.secs));            
            mRecordTimeText.setText(recordText);
            
            if(mRecordIconImage.getAlpha() == 1.0f) {
                mRecordIconImage.setAlpha(0.0f);
            }else {
                mRecordIconImage.setAlpha(1.0f);
            }
            
            setRecordInfomPostion();
            
            if(mFileSizeContainer.getVisibility() !=  View.VISIBLE) {
                mFileSizeContainer.setVisibility(View.VISIBLE);
            }
            
            Log.d(TAG,"file Size : " + fileSize + " record time : "+ recordText);
            
            // Reaching the configured maximum schedules a stop 100 ms later on a Handler bound to
            // the calling thread's looper; the delayed onClick finishes the recording and clears
            // isRecording, so later updates are ignored.
            if(recordTime >= rsrc.getInteger(R.integer.gif_max_record_time)){
                new Handler().postDelayed(new Runnable(){
                    public void run(){
                        onClick(mStopContainer);
                    }
                }, 100);
            }
        }
        
        
        
    }
    
    /**
     * Centers the time text under the rectangle and the size text over the time text, placed just
     * above the stop toolbar; when the rectangle is narrower than the minimum width, the container
     * moves beside the rectangle instead.
     */
    private void setRecordInfomPostion(){
        Resources rsrc = getResources();
        mRecordTimeText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int recordTimeTextWidth = mRecordTimeText.getMeasuredWidth();
        int recordImageSize = rsrc.getDimensionPixelSize(R.dimen.gif_record_image_width);
        int containerPedding = getResources().getDimensionPixelSize(R.dimen.gif_file_size_container_margin);
        int toolbarTopMargin= rsrc.getDimensionPixelSize(R.dimen.gif_toolbar_top_margin);
        
        mFileSizeContainer.setX((float)mCropRect.centerX() - recordImageSize - ((float)recordTimeTextWidth/2.0f));
        // Y is derived from the stop toolbar's current position, so showStopToolbar must have
        // placed the toolbar first, as the record click does.
        mFileSizeContainer.setY(mStopContainer.getY() - mFileSizeContainer.getHeight() - containerPedding - toolbarTopMargin);
        
        mFileSizeText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mFileSizeText.setX(mRecordTimeText.getX() + ((float)recordTimeTextWidth/2.0f) - ((float)mFileSizeText.getMeasuredWidth()/2.0f) );
        
        int minWidth = rsrc.getDimensionPixelSize(R.dimen.gif_file_size_text_min_width);
        int maxWidth = rsrc.getDimensionPixelSize(R.dimen.gif_file_size_text_max_width);
        
        
        // Narrow case: if the rectangle's left edge is beyond the maximum text width, the
        // container sits left of the rectangle with the size text right-aligned to the time text;
        // otherwise it sits to the right, left-aligned.
        if(mCropRect.width() < minWidth) {
            Log.d(TAG,"small case");
            if(mCropRect.left > maxWidth) {
                mFileSizeContainer.setX(mCropRect.left - containerPedding - mFileSizeContainer.getWidth());
                mFileSizeText.setX(mRecordTimeText.getX() + (recordTimeTextWidth - mFileSizeText.getMeasuredWidth())); 
            } else {
                mFileSizeContainer.setX(mCropRect.right + containerPedding);
                mFileSizeText.setX(mRecordTimeText.getX());
            }
        }  
    }
    
    /**
     * Centers the stop toolbar on the rectangle and clamps it to the screen edges, using the
     * container's laid-out width rather than a fresh measure.
     */
    private void showStopToolbar() {
        Resources rsrc = getResources();
        
        int toolbarWidth = mStopContainer.getWidth();
        int toolBarStartX = mCropRect.centerX() - (toolbarWidth/2);
        int toolBarEndX = mCropRect.centerX() + (toolbarWidth/2);
        if(toolBarStartX <= 0) {
            mStopContainer.setX(0);
        } else if(toolBarEndX >= mScreenSize.x) {
            mStopContainer.setX(mScreenSize.x - toolbarWidth);
        } else {
            mStopContainer.setX(toolBarStartX);
        }
        
        // Places the toolbar below the rectangle with a top margin, unless the rectangle's bottom
        // passes screen height minus toolbar height; then it is pinned at that line.
        int toolbarMaxposY =  mScreenSize.y - rsrc.getDimensionPixelSize(R.dimen.gif_toolbar_height);
        int toolbarTopMargin = rsrc.getDimensionPixelSize(R.dimen.gif_toolbar_top_margin);
        if(mCropRect.bottom > toolbarMaxposY) {
            mStopContainer.setY(toolbarMaxposY);
        } else {
            mStopContainer.setY(mCropRect.bottom + toolbarTopMargin);
        }
        
        mStopContainer.setVisibility(View.VISIBLE);
    }
    
    private void hideStopToolbar(){
        mStopContainer.setVisibility(View.INVISIBLE);
    }
    
    private void hideFileSizeContainer(){
        mFileSizeContainer.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Shows or hides the editing controls together: the toolbar, the move handle, the close button
     * and the base class's resize container.
     */
    private void setVisibilityAreaControll(int visible) {
        mGifToolbarContainer.setVisibility(visible);
        mRecordMoveHandleContainer.setVisibility(visible);
        mRecordAreaCloseButton.setVisibility(visible);
        mResizableAreaContainer.setVisibility(visible);
    }
    
    /**
     * Delegates the policy check to SmartClipUtils with the rectangle and its width and height.
     */
    private boolean isPossibleScreenCapture() {

        boolean ret = false;
        if(SmartClipUtils.isPossibleScreenCapture(getContext(),mCropRect,mCropRect.width(),mCropRect.height())){
            Log.i(TAG,"inPossibleScreenCapture : bitmap is not null, return true");
            ret = true;		
        }      
        return ret;
    }
    
    /**
     * On touch down the highlighted handle image fades from 0 to 1 while the normal image is
     * hidden at once; on release the highlight fades from 0.1 to 0 and the normal image returns.
     */
    private void setMovingHandlerEffect(boolean isStart) {
        
        final float fromAlpha;
        final float toAlpha;
        if(isStart) {
            fromAlpha = 0.0f;
        } else {
             fromAlpha = 0.1f;
        }
        
        if(isStart) {
            toAlpha = 1.0f;
        } else {
            toAlpha = 0.0f;
        }
        
        ValueAnimator alphaAnimator = getAlphaValueAnimator(mCropMovingHandleImage, getResources().getInteger(R.integer.animation_effect_time), fromAlpha, toAlpha);
        alphaAnimator.start();
        if(isStart) {
            mCropMoveHandleImage.setAlpha(0.0f);
        } else {
            mCropMoveHandleImage.setAlpha(1.0f);
        }
        
    }
    
    /**
     * Builds an animator that is not yet started and writes each animated float into the target
     * view's alpha; the caller starts it.
     */
    private ValueAnimator getAlphaValueAnimator(final View targetView, int duration,float from, float to ) {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(from, to);
        alphaAnimator.setDuration(duration);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()  {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                targetView.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        return alphaAnimator;
    }

    /**
     * Extends the base positioning so the toolbar, move handle and close button follow the
     * rectangle each time it is repositioned.
     */
    @Override
    public void setCropHandlePosition() {
        super.setCropHandlePosition();
        setRecordToolbarPosition();
        setMoveHandlePostion();
        setCloseButtonPostion();
    }
    
    /**
     * Measures with unspecified specs to get a size before layout, centers the handle on the
     * rectangle horizontally and raises it by half its measured width so it straddles the top
     * edge.
     */
    private void setMoveHandlePostion() {
        mRecordMoveHandleContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mRecordMoveHandleContainer.setX(mCropRect.centerX() - mRecordMoveHandleContainer.getMeasuredWidth()/2);
        mRecordMoveHandleContainer.setY(mCropRect.top - mRecordMoveHandleContainer.getMeasuredWidth() / 2);
    }
    
    /**
     * Keeps the close button inside the rectangle's top-right corner, inset by the margin on both
     * axes.
     */
    private void setCloseButtonPostion() {
        int closeButtonMargin  = getContext().getResources().getDimensionPixelSize(R.dimen.gif_area_close_button_margin_size);
        mRecordAreaCloseButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mRecordAreaCloseButton.setX(mCropRect.right - mRecordAreaCloseButton.getMeasuredWidth() - closeButtonMargin);
        mRecordAreaCloseButton.setY(mCropRect.top + closeButtonMargin);
    }

    /**
     * Centers the toolbar under the rectangle and clamps it horizontally; with a 300-pixel toolbar
     * and centerX 100, the start is -50 so X becomes 0, and with centerX 1000 on a 1080-pixel
     * screen the end is 1150 so X becomes 780.
     */
    private void setRecordToolbarPosition() {
        Resources rsrc = getResources();
        
        mGifToolbarContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int toolbarWidth = mGifToolbarContainer.getMeasuredWidth();
        int toolBarStartX = mCropRect.centerX() - (toolbarWidth/2);
        int toolBarEndX = mCropRect.centerX() + (toolbarWidth/2);
        
        if(toolBarStartX <= 0) {
            mGifToolbarContainer.setX(0);
        } else if(toolBarEndX >= mScreenSize.x) {
            mGifToolbarContainer.setX(mScreenSize.x - toolbarWidth);
        } else {
            mGifToolbarContainer.setX(toolBarStartX);
        }

        // Same vertical rule as the stop toolbar: pinned at screen height minus toolbar height
        // when the rectangle's bottom passes that line.
        int toolbarMaxposY =  mScreenSize.y - rsrc.getDimensionPixelSize(R.dimen.gif_toolbar_height);
        int toolbarTopMargin = rsrc.getDimensionPixelSize(R.dimen.gif_toolbar_top_margin);
        if(mCropRect.bottom > toolbarMaxposY) {
            mGifToolbarContainer.setY(toolbarMaxposY);
        } else {
            mGifToolbarContainer.setY(mCropRect.bottom + toolbarTopMargin);
        }
    }
    

    /**
     * true adds FLAG_NOT_FOCUSABLE and sets orientation to -1, unspecified, so key events go to
     * other windows; false makes the window focusable and locks orientation to the current one,
     * which lets the back key reach dispatchKeyEvent during recording.
     */
    private void setWindowNotFocusableFlag(boolean isNotFocusable) {
        WindowManager.LayoutParams layoutParams = mSmartClipMainService.getWindow().getAttributes();
        if(isNotFocusable) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.screenOrientation = -1;
        } else {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.screenOrientation =  SmartClipUtils.getCurrentOrientaion(getContext());
        }

        mSmartClipMainService.getWindow().setAttributes(layoutParams);
        
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);        
        // The window manager update is applied only when the decor view is attached; otherwise
        // only the stored attributes change.
        if(mSmartClipMainService.getWindow().getDecorView().isAttachedToWindow()) {
            Log.d(TAG,"setWindowNotFocusableFlag updateViewLayout() : " + isNotFocusable);
            windowManager.updateViewLayout(mSmartClipMainService.getWindow().getDecorView(), layoutParams);
        }
    }
    
    /**
     * Removing before adding keeps a single registration of the proxy; a failed removal is logged
     * and registration still proceeds, and the attributes read at the start are written back
     * afterwards.
     */
    private void update(Object compute) {
        WindowManager.LayoutParams wlp = mSmartClipMainService.getWindow().getAttributes();
        try {
            ReflectionViewContainer.getViewTreeObserver().removeOnComputeInternalInsetsListener(mSmartClipMainService.getWindow().getDecorView().getViewTreeObserver(), compute);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReflectionContainer.getViewTreeObserver().addOnComputeInternalInsetsListener(mSmartClipMainService.getWindow().getDecorView().getViewTreeObserver(), compute);
        mSmartClipMainService.getWindow().setAttributes(wlp);
    }
    
    /**
     * Starts non-focusable, so the overlay does not take key focus until recording begins.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setWindowNotFocusableFlag(true);
    }
    
    /**
     * Dims the area outside the rectangle while recording, then draws the outline in two passes on
     * top of the dim.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isRecording) {
            drawBackgroundDim(canvas);
        }
        
        if(mCropRect != null) {
            drawRect(canvas,new Point(mCropRect.left,mCropRect.top), new Point(mCropRect.right,mCropRect.bottom) , mWhiteDashedLine);
            drawRect(canvas,new Point(mCropRect.left,mCropRect.top), new Point(mCropRect.right,mCropRect.bottom) , mBlackDashedLine);
        }
    }
    
    /**
     * sort guarantees left <= right and top <= bottom before drawing.
     */
    private void drawRect(Canvas canvas,Point startPos,Point endPos,Paint paint){

        RectF rect = new RectF(startPos.x,startPos.y,endPos.x,endPos.y);
        rect.sort();

        canvas.drawRect(rect, paint);
    }
    
    
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Clips the rectangle away so the dim color covers only the outside, then restores a
     * full-canvas clip so the outline drawn next in onDraw is not cut off.
     */
    public void drawBackgroundDim(Canvas canvas) {
        Log.d(TAG,"drawBackgroundDim()");
        canvas.clipRect(mCropRect, Region.Op.DIFFERENCE);
        canvas.drawColor(getResources().getColor(R.color.resizable_crop_view_background_dim_color));
        canvas.clipRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), Region.Op.REPLACE);
    }
    
    /**
     * Returns to the editing state: hides the recording info, shows the controls and makes the
     * window non-focusable again.
     */
    private void resetView() {
        Log.d(TAG,"resetView()");
        hideStopToolbar();
        hideFileSizeContainer();
        setVisibilityAreaControll(View.VISIBLE);
        setWindowNotFocusableFlag(true);
    }

    /**
     * Clears the timers, the drag state and both flags; after this the inset listener limits
     * touches to the controls again.
     */
    private void resetValue() {
        mRecordTime = 0;
        mRecordStartTime = 0;
        mPreCropPosX = 0;
        mPreCropPosY = 0;
        isRecording = false;
        isBlockTouch = false;
    }
    
    /**
     * Minimum width and height come from dimens; the height is the same dimen used for the drag
     * limit and the size of the corner touch squares.
     */
    @Override
    public Point getSelectionMinSize() {
        Point minSize = new Point();
        minSize.x = getResources().getDimensionPixelSize(R.dimen.gif_min_crop_size_width);
        minSize.y = getResources().getDimensionPixelSize(R.dimen.gif_min_crop_size_height);
        return minSize;
    }

    /**
     * Values are reset before views, so isRecording is already false when the view state changes.
     */
    @Override
    public void onBackKeyPressed() {
        resetValue();
        resetView();
    }
    
    // Limits touches to the toolbar, corner handles and buttons; while recording the whole screen is touchable
    private ViewTreeObserverOnComputeInternalInsetsListenerReflection mComputeListenerReflection = new ViewTreeObserverOnComputeInternalInsetsListenerReflection() {
        @Override
        public void onComputeInternalInsets(Object info) {
            ReflectionContainer.getViewTreeObserverInternalInsetsInfo().contentInsetsSetEmpty(info);
            ReflectionContainer.getViewTreeObserverInternalInsetsInfo().visibleInsetsSetEmpty(info);
            
            Region touchableRegion = ReflectionContainer.getViewTreeObserverInternalInsetsInfo().getTouchableRegion(info);
            Rect toolBarRect = new Rect();
            mGifToolbarContainer.getGlobalVisibleRect(toolBarRect);

            final int INVALID_TOUCHABLE_REGION_SIZE = 0;
            if(touchableRegion != null) {
                // While recording, or after stop until reset, the region covers the whole screen
                // from 0,0 to the screen size.
                if (isRecording || isBlockTouch) {
                    Point screenSize = SmartClipUtils.getScreenSize(getContext());
                    touchableRegion.set(INVALID_TOUCHABLE_REGION_SIZE,INVALID_TOUCHABLE_REGION_SIZE,screenSize.x,screenSize.y);
                } else {
                    touchableRegion.union(toolBarRect);
                    // Each corner contributes a square extending half the minimum crop height on
                    // each side; with a 200-pixel minimum height, a corner at (300, 400) covers
                    // 200,300 to 400,500.
                    int handleHalfSize = getResources().getDimensionPixelSize(R.dimen.gif_min_crop_size_height)/2;
            
                    Rect leftTopHandle = new Rect(mCropRect.left - handleHalfSize , mCropRect.top - handleHalfSize, mCropRect.left + handleHalfSize,mCropRect.top + handleHalfSize);
                    touchableRegion.union(leftTopHandle);
                    Rect leftBottomHandle = new Rect(mCropRect.left - handleHalfSize , mCropRect.bottom - handleHalfSize, mCropRect.left + handleHalfSize,mCropRect.bottom + handleHalfSize);
                    touchableRegion.union(leftBottomHandle);
                    Rect rightTopHandle = new Rect(mCropRect.right - handleHalfSize , mCropRect.top - handleHalfSize, mCropRect.right + handleHalfSize,mCropRect.top + handleHalfSize);
                    touchableRegion.union(rightTopHandle);
                    Rect rightBottomHandle = new Rect(mCropRect.right - handleHalfSize , mCropRect.bottom - handleHalfSize, mCropRect.right + handleHalfSize,mCropRect.bottom + handleHalfSize);
                    touchableRegion.union(rightBottomHandle);

                    Rect closeButton = new Rect();
                    mRecordAreaCloseButton.getGlobalVisibleRect(closeButton);
                    touchableRegion.union(closeButton);

                    Rect moveButton = new Rect();
                    mRecordMoveHandleContainer.getGlobalVisibleRect(moveButton);
                    touchableRegion.union(moveButton);
                }
            }
            ReflectionContainer.getViewTreeObserverInternalInsetsInfo().setTouchableInsets(info, ReflectionContainer.getViewTreeObserverInternalInsetsInfo().TOUCHABLE_INSETS_REGION);
        }
    };
    
}
