/*
 * Java front end for a native handwritten-equation recogniser. The caller loads the native
 * library, runs one init variant (a path, a path plus screen size and dpi, or an asset file read
 * into memory), and then adds strokes as parallel x and y float arrays. recog packs those strokes
 * into one int array with sentinel pairs, calls the native recogniser, and returns the first
 * candidate from its delimited result. mbInitialized records whether the last init returned 0, and
 * close clears it. The stroke lists are shared state, guarded by the instance lock in addStroke,
 * clearStrokes, recog and close.
 */
package com.samsung.vip.engine;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class VIEquationRecognitionLib {

	private static final String TAG = VIEquationRecognitionLib.class.getSimpleName();
	
	public static final String LIBNAME = "SPenRecognitionEquation"; // Equation 
	public static final String VERSION = "0.8.3"; // Equation 
	
	// Memory for Equation Engines
	private static final int VI_EQ_ENGINE_RAM_SIZE = 307200;
	private static final int VI_EQ_MAX_GROUP_NUM = 128;

	// Native methods
    private native int VIEQ_Init(String path, int size, int width, int height);
    private native int VIEQ_InitWithData(byte[]data, int size, int width, int height);
    private native int VIEQ_InitWithScreenInfo(String path, int size, int width, int height, int dpi);
    private native void VIEQ_Close();
    private native String VIEQ_Recog(int[] pXY, int nStrokeSize);
    private native VIEqCharInfo[] VIEQ_GetCharInfo();
    
    //Variables
    private byte[] mData;
    /**
     * True only after an init returned 0; recog returns null while it is false.
     */
    private boolean mbInitialized = false;
	/**
	 * Parallel lists: entry i in each list holds the x and y values of the same stroke.
	 */
	private LinkedList<float[]> mXstrokeList = null;
	private LinkedList<float[]> mYstrokeList = null;
    
    public VIEquationRecognitionLib(){
        super();
		mXstrokeList = new LinkedList<float[]>();
		mYstrokeList = new LinkedList<float[]>();
    }

	public void loadLibrary(String path){
	    System.load(path);
	}
    
    public int init(String path){
        // With no screen information given, a 1600 by 1200 area is assumed.
        int ret = VIEQ_Init(path, VI_EQ_ENGINE_RAM_SIZE, 1600, 1200);
        if (ret == 0) mbInitialized = true;
        else mbInitialized = false;
        return ret;
    }

    public int init(String path, int width, int height, int dpi){
        int ret = VIEQ_InitWithScreenInfo(path, VI_EQ_ENGINE_RAM_SIZE, width, height, dpi);
        if (ret == 0) mbInitialized = true;
        else mbInitialized = false;
        return ret;
    }

    public int init(AssetManager as){
        try {
            // A load failure is only logged, so the init result alone reports success.
            loadDB(as);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int ret = VIEQ_InitWithData(mData, VI_EQ_ENGINE_RAM_SIZE, 1600, 1200);
        if (ret == 0) mbInitialized = true;
        else mbInitialized = false;
        return ret;
    }
    
    /**
     * The flag is cleared before the native close, so a later recog returns null until init runs
     * again.
     */
    public synchronized void close(){
        mbInitialized = false;
		mData = null;
        VIEQ_Close();
    }

    private static InputStream getInputStream(AssetManager as) {

    	final String folder = "vidata";
        final String file = "hwr_equation.dat";
        InputStream in = null;
        Log.i(TAG, "Trying to open: " + folder + "/" + file);

        try {
            in = as.open(folder + "/" + file);
            if(in != null) return in;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        Log.e(TAG, "Failed to open: " + folder + "/" + file);
        return null;
    }

    private static int getFileSize(InputStream in) {

        int size = 0;
        try {
            // Reports 0 when available() throws, and loadDB treats 0 as no data.
            size = in.available();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        Log.d(TAG, "loadDB : file size = " + size);
        return size;
    }

    private boolean loadDB(AssetManager as) throws IOException {
        InputStream is = getInputStream(as);
        if (is != null) {
            int file_size = getFileSize(is);
            Log.d(TAG, "file size = " + file_size);
            if (file_size != 0) {
                this.mData = new byte[file_size];
                try {
                    // A single read must fill the whole buffer; a short read drops the buffer and
                    // loadDB returns false.
                    if (is.read(this.mData) >= file_size) {
                        return true;
                    } else {
                        this.mData = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    is.close();
                }
            }
        }
        return false;
    }

	/**
	 * Recognize handwriting data using vi engine
	 * @return return result that recognized
	 * @Type public 
	*/
	public synchronized String recog(){
		int nTotalPointSize = 0;
		int nPointIndex = 0;

		// Each stroke needs its points plus one separator pair, and one end pair follows all
		// strokes; strokes of 3 and 2 points give (3+1)+(2+1)+1 = 8 pairs, or 16 ints.
		int nStrokeSize = mXstrokeList.size();
		for(int i=0; i<nStrokeSize; i++){
			int nPointSize = mXstrokeList.get(i).length;
			nTotalPointSize += nPointSize;
			nTotalPointSize += 1;
		}
		
		//Add end stroke signal stroke(0xFFFF, 0xFFFF)
		nTotalPointSize += 1;
		int[] pPointData = new int[nTotalPointSize*2];
		
		for(int i=0; i<nStrokeSize; i++){
			int nPointSize = mXstrokeList.get(i).length;
			for(int j =0; j<nPointSize; j++){
				// The cast truncates fractional coordinates toward zero.
				pPointData[nPointIndex++] = (int) mXstrokeList.get(i)[j];
				pPointData[nPointIndex++] = (int) mYstrokeList.get(i)[j];
			}
			// The pair (0xFFFF, 0) ends a stroke, while (0xFFFF, 0xFFFF) below ends the whole
			// input.
			pPointData[nPointIndex++] = (int)0xFFFF;
			pPointData[nPointIndex++] = 0;
		}

		// End of all strokes data
		pPointData[nPointIndex++] = (int)0xFFFF;
		pPointData[nPointIndex++] = (int)0xFFFF;

		// The lists are emptied before recognition, so strokes are used up even when the result is
		// null.
		mXstrokeList.clear();
		mYstrokeList.clear();
		
		// recognition
		String rawRet = VIEQ_Recog(pPointData, nTotalPointSize);
		
		if(rawRet == null) {
			Log.e(TAG, "Output result is null!");
			return null;
		}
		
		// This is checked only after the native call, so an uninitialised engine still receives
		// the data.
		if(mbInitialized == false) {
			return null;
		}
		
		// With no delimiter in the raw result, the method returns an empty string instead of null.
		String[] candRet = getRecogResultCandidate(rawRet);
		if (candRet != null && candRet.length > 0) {
			Log.d(TAG, "Recognition result = " + candRet[0]);
			return candRet[0];
		} else {
			return "";
		}		
	}
	
	/**
	 * Add stroke data. If you use this function, it is able to add stroke data directly.
	 * @return return void
	 * @Type public 
	 * @category function
	 * @param float[] arrayTempX is x coordinate of stroke 
	 * @param float[] arrayTempY is y coordinate of stroke 
	*/
	public synchronized void addStroke(float[] arrayTempX, float[] arrayTempY)
	{
		// Both arrays are stored by reference, and recog reads as many y values as there are x
		// values.
		mXstrokeList.add(arrayTempX);
		mYstrokeList.add(arrayTempY);
	}
	
	/**
	 * Clear handwriting data
	 * @return return void
	 * @Type public 
	*/
	public synchronized void clearStrokes(){
		mXstrokeList.clear();
		mYstrokeList.clear();		
	}
	
	/*
	  Splits the raw result at each 0xFFFF delimiter; text after the last delimiter is dropped.
	*/
	private String[] getRecogResultCandidate(String rawRet) {
		int nLen = rawRet.length();

		//Step 1. get count of candidates to allocate string array
        int nCandNum = 0;
		for (int i = 0; i < nLen; ++i) {
            if (rawRet.charAt(i) == (char)0xFFFF) nCandNum++;
        }
		if (nCandNum == 0) return null;
		
		//Step 2. allocate string array to hold candiate
		String[] candRet = new String[nCandNum];
        int startId = 0;
		int nCandIdx = 0;
        // For the input a, delimiter, b, delimiter, c, the result is ["a", "b"].
        for (int i = 0; i < nLen; ++i) {
            if (rawRet.charAt(i) == (char)0xFFFF) {
                candRet[nCandIdx++] = rawRet.substring(startId, i);
                startId = i + 1;
            }
        }
        
		return candRet;
	}	
}
