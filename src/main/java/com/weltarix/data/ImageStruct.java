/*
 * Holds the data types for image-analysis results and image requests. ImageResult.parseXML walks
 * an XML document with a pull parser. List tags reset one result list each, and item tags build a
 * Rectangle, Quadangle, FaceRect, HandRect, HeadRect or HotSpot that reads its own attributes.
 * deepCopy replaces one result with copies from another, while combine appends them. ImageRequest
 * holds a JPEG byte buffer with service, session and region fields and writes them as a multipart
 * form-data body. The static local directory and default bitmap are shared by every HotSpot when
 * it resolves cached media, so setLocalDir must run before any HotSpot path is built.
 */
package com.weltarix.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Xml;

import com.weltarix.utils.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Outer holder for the static cache settings and the nested item, result and request types;
 * instances of it are never needed.
 */
public class ImageStruct {

	/**
	 * Log tag used by ImageResult.parseXML for each list and item it reads.
	 */
	protected static final String TAG = "ImageStruct";
	/**
	 * Shared by every HotSpot through getCacheDir. getLocalPath appends a source's last '/'-part
	 * directly, so a directory without a trailing slash gets exactly one separator.
	 */
	protected static String mLocalDir;
	/**
	 * Returned by HotSpot.getImageBitmap when no cached image file exists; null until
	 * setDefaultBitmap is called.
	 */
	protected static Bitmap mDefaultBitmap;
	
	public static void setLocalDir( String dir ) {
		mLocalDir = dir;
	}
	public static String getLocalDir() {
		return( mLocalDir );
	}
	
	public static void setDefaultBitmap( Bitmap bitmap ) {
		mDefaultBitmap = bitmap;
	}
	public static Bitmap getDefaultBitmap() {
		return( mDefaultBitmap );
	}
	
	/**
	 * Drops both shared settings. Afterwards, HotSpot paths begin with the text "null", because
	 * Java string concatenation renders a null String that way, and missing images yield a null
	 * bitmap.
	 */
	public static void cleanUp() {
		mLocalDir = null;
		mDefaultBitmap = null;
	}
	
	/**
	 * Plain holder for nine integers that describe an image and its counts, filled by position
	 * from an int array.
	 */
	public static class ImageInfo {
		public int mHeight;
		public int mWidth;
		public int mInputWidthstep;
		public int mInputDatasize;
		public int mDisplayWidthstep;
		public int mDisplayDatasize;
		public int mFeatureDim;
		public int mNumFaces;
		public int mNumPersons;
		
		/**
		 * All fields start at zero, the same values Java gives int fields by default.
		 */
		ImageInfo() {
			mHeight = 0;
			mWidth = 0;
			mInputWidthstep = 0;
			mInputDatasize = 0;
			mDisplayWidthstep = 0;
			mDisplayDatasize = 0;
			mFeatureDim = 0;
			mNumPersons = 0;
			mNumFaces = 0;
		}
		
		/**
		 * Relies on setInfo, so an array shorter than nine leaves every field at Java's default of
		 * zero; a null array throws NullPointerException when its length is read.
		 */
		public ImageInfo( int[] info ) {
			setInfo( info );
		}
		
		/**
		 * Reads fields in a fixed order: width comes before height, then the step and size pairs,
		 * then the counts. Elements after index 8 are ignored, and an array shorter than nine
		 * leaves the current values untouched.
		 */
		public void setInfo( int[] info ) {
			// nine values are read, so at least nine are needed
			if( info.length > 8 ) {
				int index = 0;
				mWidth = info[ index++ ];
				mHeight = info[ index++ ];
				mInputWidthstep = info[ index++ ];
				mInputDatasize = info[ index++ ];
				mDisplayWidthstep = info[ index++ ];
				mDisplayDatasize = info[ index++ ];
				mFeatureDim = info[ index++ ];
				mNumFaces = info[ index++ ];
				mNumPersons = info[ index ];
			}
		}
	};
	
    /**
     * Base for ImageResult and ImageRequest: a name, a timestamp and a lighting value.
     */
    public static class ImageItem {
    	protected String mName;
    	public long mTimeStamp;
    	/**
    	 * -1 means no lighting value; ImageResult.clear resets it to this, and parseXML reads it
    	 * from the "lighting" attribute.
    	 */
    	public float mLighting = -1.0f;
    	
    	/**
    	 * A timestamp of -1 means unset. ImageResult.combine only adopts a source's name and
    	 * timestamp when the timestamp is above zero, so a default item never overwrites them.
    	 */
    	ImageItem() {
    		mName = "";
    		mTimeStamp = -1L;
    		mLighting = -1.0f;
    	}
    	
    	/**
    	 * mLighting keeps its field initializer of -1 here.
    	 */
    	ImageItem( String name, long timestamp ) {
    		mName = name;
    		mTimeStamp = timestamp;
    	}

    	/**
    	 * Name and timestamp are always set together.
    	 */
    	public void setName( String name, long timestamp ) {
    		mName = name;
    		mTimeStamp = timestamp;
    	}
    	
    	public String getName() {
    		return( mName );
    	}
    	
    	public long getTimeStamp() {
    		return( mTimeStamp );
    	}
    	
    	public void setLighting( float lighting ) {
    		mLighting = lighting;
    	}
    	
    	public float getLighting() {
    		return( mLighting );
    	}
	}
    
    /**
     * Analysis result for one image, made of optional lists of shapes, faces, hands, heads,
     * hotspots and a flat point array. Each list stays null until parseXML meets its list tag or a
     * copy method creates it.
     */
    public static class ImageResult extends ImageItem {
    	
    	/**
    	 * The nonzero event values are distinct single bits, so they can be combined with | and
    	 * tested with &. HandRect.mMouseEvent holds such a value, parsed from the "mouse_event"
    	 * attribute.
    	 */
    	public static final int MouseNullEvent = 0;
    	public static final int MouseClickEvent = 0x0001;
    	public static final int MouseLeftButtonDownEvent = 0x0008;
    	public static final int MouseLeftButtonUpEvent = 0x0004;
    	public static final int MousePageLeftEvent = 0x0010;
    	public static final int MousePageRightEvent = 0x0020;
    	public static final int MouseDragLeftEvent = 0x1000;
    	public static final int MouseDragRightEvent = 0x2000;
    	public static final int MouseDragUpEvent = 0x4000;
    	public static final int MouseDragDownEvent = 0x8000;
    	public static final int MouseDragDownTick = 0x10000;
    	public static final int MouseDragDownCircle = 0x20000;
    	public static final int MouseDragDownBack = 0x40000;
    	public static final int MouseLeftButtonKeepDown = 0x100000;
    	
    	public static final int MouseOutOfROIEvent = 0x0200;
    	public static final int MouseHandWaving = 0x0800;
    	public static final int MouseMoveEvent = 0x0400;
    	
    	/**
    	 * Labelled axis-aligned box, built from a "Rect" tag.
    	 */
    	public static class Rectangle {
    		public int mRect_left;
    		public int mRect_top;
    		public int mRect_right;
    		public int mRect_bottom;
    		public String mLabel;
    		
    		Rectangle() {
    			mLabel = "";
    			mRect_left =0;
    			mRect_top = 0;
    			mRect_right = 0;
    			mRect_bottom = 0;
    		}
    		
    		Rectangle( String label, int left, int top, int right, int bottom ) {
    			mLabel = label;
    			mRect_left = left;
    			mRect_top = top;
    			mRect_right = right;
    			mRect_bottom = bottom;
    		}

            /**
             * Used by deepCopy and combine. All fields are value copies except the label, whose
             * reference is shared; Java strings are immutable, so that sharing has no effect.
             */
            Rectangle( Rectangle r ) {
            	mLabel = r.mLabel;
            	mRect_left = r.mRect_left;
            	mRect_top = r.mRect_top;
            	mRect_right = r.mRect_right;
            	mRect_bottom = r.mRect_bottom;
            }

            public String toString() {
            	final String format = "Rect: %s(%d,%d,%d,%d)";
            	return( String.format( format, mLabel, mRect_left, mRect_top, mRect_right, mRect_bottom ) );
            }
            
        	public String getLabel() {
        		return( mLabel );
        	}
        	
        	/**
        	 * Attribute names are matched without regard to case, unknown names are ignored, and
        	 * missing ones keep the constructor defaults. A repeated name overwrites the earlier
        	 * value. A non-numeric coordinate throws NumberFormatException, which parseXML wraps
        	 * in a RuntimeException.
        	 */
        	private void parseXMLAttr( XmlPullParser xpp ) {
        		int cnt = xpp.getAttributeCount();
        		for( int i = 0; i < cnt; i ++ ) {
        			if( xpp.getAttributeName(i).equalsIgnoreCase("label") ) {
        				mLabel = xpp.getAttributeValue( i );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("left") ) {
        				mRect_left = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("top") ) {
        				mRect_top = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("right") ) {
        				mRect_right = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("bottom") ) {
        				mRect_bottom = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
                }
        	}
    	}
    	
    	/**
    	 * Labelled four-corner shape, built from a "Quad" tag whose attributes x1/y1 through x4/y4
    	 * fill corners A through D.
    	 */
    	public static class Quadangle {
    		
    		public Point mPointA;
    		public Point mPointB;
    		public Point mPointC;
    		public Point mPointD;
    		
    		public String mLabel;
    		
    		Quadangle() {
    			mLabel = "";
    			mPointA = new Point( 0, 0 );
    			mPointB = new Point( 0, 0 );
    			mPointC = new Point( 0, 0 );
    			mPointD = new Point( 0, 0 );
    		}
    		
    		/**
    		 * Allocates new Point objects, so calling multiply on the copy leaves the source's
    		 * corners unchanged.
    		 */
    		Quadangle( Quadangle q ) {
    			mLabel = q.mLabel;
    			mPointA = new Point();
    			mPointA.x = q.mPointA.x;
    			mPointA.y = q.mPointA.y;
    			mPointB = new Point();
    			mPointB.x = q.mPointB.x;
    			mPointB.y = q.mPointB.y;
    			mPointC = new Point();
    			mPointC.x = q.mPointC.x;
    			mPointC.y = q.mPointC.y;
    			mPointD = new Point();
    			mPointD.x = q.mPointD.x;
    			mPointD.y = q.mPointD.y;
    		}
    		
    		Quadangle( String label, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4 ) {
    			mLabel = label;
    			mPointA = new Point( x1, y1 );
    			mPointB = new Point( x2, y2 );
    			mPointC = new Point( x3, y3 );
    			mPointD = new Point( x4, y4 );
    		}
    		
    		public String toString() 
            {
            	final String format = "Quad:%s {(%d,%d) (%d,%d) (%d,%d) (%d,%d)}";
            	return( String.format( format, mLabel, mPointA.x, mPointA.y, mPointB.x, mPointB.y, mPointC.x, mPointC.y, mPointD.x, mPointD.y ) );
            }

        	public String getLabel() {
        		return( mLabel );
        	}
        	
        	/**
        	 * Scales every corner by an integer factor, then offsets it. For example, factor 2
        	 * with dx 10 and dy 5 turns (3,4) into (16,13). Large values can overflow int
        	 * silently.
        	 */
        	public void multiply(int factor, int dx, int dy) {
        		mPointA.x = factor * mPointA.x + dx;
        		mPointA.y = factor * mPointA.y + dy;
        		mPointB.x = factor * mPointB.x + dx;
        		mPointB.y = factor * mPointB.y + dy;
        		mPointC.x = factor * mPointC.x + dx;
        		mPointC.y = factor * mPointC.y + dy;
        		mPointD.x = factor * mPointD.x + dx;
        		mPointD.y = factor * mPointD.y + dy;
        	}
        	
        	/**
        	 * Same matching rules as Rectangle: names are case-insensitive, absent attributes keep
        	 * the (0,0) corners, and bad numbers throw NumberFormatException.
        	 */
        	public void parseXMLAttr( XmlPullParser xpp ) {
        		int cnt = xpp.getAttributeCount();
        		for( int i = 0; i < cnt; i ++ ) {
        			if( xpp.getAttributeName(i).equalsIgnoreCase("label") ) {
        				mLabel = xpp.getAttributeValue( i );
        			} 
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("x1") ) {
        				mPointA.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("y1") ) {
        				mPointA.y = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("x2") ) {
        				mPointB.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("y2") ) {
        				mPointB.y = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("x3") ) {
        				mPointC.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("y3") ) {
        				mPointC.y = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("x4") ) {
        				mPointD.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("y4") ) {
        				mPointD.y = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        		}
        	}
    	}
    	
    	/**
    	 * Hand box with a derived circle, type and probability, velocities, a pointer position, an
    	 * event value, liveness and stability, built from a "Hand" tag.
    	 */
    	public static class HandRect 
    	{
    		public String mLabel;
    		
    		/**
    		 * Center and radius are never read from XML; calcCenter derives them from the box and
    		 * type.
    		 */
    		public float mCX;
    		public float mCY;
    		public float mRadius;

    		public int mRect_left;
    		public int mRect_top;
    		public int mRect_right;
    		public int mRect_bottom;
    		/**
    		 * -1 marks an unknown type or probability. Only type 1 changes the radius in
    		 * calcCenter.
    		 */
    		public int mType = -1;
    		public float mProb = -1.0f;

    		public float mVelx;
    		public float mVely;
    		public float mVellogr;
    		
    		/**
    		 * Pointer position defaults to 0.5 on both axes until "mouse_abs_x" or "mouse_abs_y"
    		 * is parsed.
    		 */
    		public float mMouseAbsX = 0.5f;
    		public float mMouseAbsY = 0.5f;
    		public int mMouseEvent;

    		public double mAngle;
			public float mLiveness = -1.0f;
			public float mStable;
        	
    		/**
    		 * Every field is zeroed or set to its sentinel, so the circle is already zero and
    		 * calcCenter is not needed.
    		 */
    		HandRect() 
    		{
    			mLabel = "";
    			
    			mCX = 0;
    			mCY = 0;
    			mRadius = 0;

    			mRect_left = 0;
    			mRect_top = 0;
    			mRect_right = 0;
    			mRect_bottom = 0;
    			mType = -1;
    			mProb = -1.0f;

    			mVelx = 0;
    			mVely = 0;
    			mVellogr = 0;

    			mMouseAbsX = 0.5f;
    			mMouseAbsY = 0.5f;
    			mMouseEvent = 0;

    			mAngle = 0.0;
    			mLiveness = -1.0f;
    			mStable = 0.0f;
    		}
    		
    		/**
    		 * mType keeps its initializer of -1 here, so calcCenter never applies the type-1
    		 * shrink for hands built this way.
    		 */
    		HandRect( String label, int left, int top, int right, int bottom, float liveness, float stable) 
    		{
    			mLabel = label;
    			
    			mRect_left = left;
    			mRect_top = top;
    			mRect_right = right;
    			mRect_bottom = bottom;
    			mLiveness = liveness;
    			mStable = stable;

    			calcCenter();
    		}
    		
    		/**
    		 * mType is assigned before calcCenter runs, so a type of 1 gets the reduced radius.
    		 */
    		HandRect( String label, int left, int top, int right, int bottom, int type, float prob, float liveness, float stable) 
    		{
    			mLabel = label;
    			
    			mRect_left = left;
    			mRect_top = top;
    			mRect_right = right;
    			mRect_bottom = bottom;
    			mType = type;
    			mProb = prob;
    			mLiveness = liveness;
    			mStable = stable;

    			calcCenter();
    		}

            /**
             * Copies box, type, velocities, pointer, liveness and stability, then recomputes
             * center and radius with calcCenter instead of copying them.
             */
            public HandRect( HandRect r ) 
            {
            	mLabel = r.mLabel;
            	
        		mRect_left = r.mRect_left;
        		mRect_top = r.mRect_top;
        		mRect_right = r.mRect_right;
        		mRect_bottom = r.mRect_bottom;
        		mType = r.mType;
        		mProb = r.mProb;

        		mMouseAbsX = r.mMouseAbsX;
        		mMouseAbsY = r.mMouseAbsY;
        		mMouseEvent = r.mMouseEvent;
        		
        		mVelx = r.mVelx;
        		mVely = r.mVely;
        		mVellogr = r.mVellogr;
        		
        		mLiveness = r.mLiveness;
        		mStable = r.mStable;

        		calcCenter();
            }
            
            /**
             * Prints the label, box, type and probability only.
             */
            public String toString() 
            {
            	final String format = "Hand: %s(%d,%d,%d,%d) (%d:%f)";
            	return( String.format( format, mLabel, mRect_left, mRect_top, mRect_right, mRect_bottom, mType, mProb ) );
            }
        	
        	public String getLabel() 
        	{
        		return( mLabel );
        	}

        	/**
        	 * Same case-insensitive matching as the other items. calcCenter runs once after the
        	 * loop because box edges and type may appear in any order.
        	 */
        	private void parseXMLAttr( XmlPullParser xpp ) 
        	{
        		int cnt = xpp.getAttributeCount();
        		for( int i = 0; i < cnt; i ++ ) 
        		{
        			if( xpp.getAttributeName(i).equalsIgnoreCase("label") ) 
        			{
        				mLabel = xpp.getAttributeValue( i );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("left") ) 
        			{
        				mRect_left = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("top") ) 
        			{
        				mRect_top = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("right") ) 
        			{
        				mRect_right = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("bottom") ) 
        			{
        				mRect_bottom = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("type") ) 
        			{
        				mType = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("prob") ) 
        			{
        				mProb = Float.parseFloat( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("velx") ) 
        			{
        				mVelx = Float.parseFloat( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("vely") ) 
        			{
        				mVely = Float.parseFloat( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("vellogr") ) 
        			{
        				mVellogr = Float.parseFloat( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("mouse_abs_x") ) 
        			{
        				mMouseAbsX = Float.parseFloat( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("mouse_abs_y") ) 
        			{
        				mMouseAbsY = Float.parseFloat( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("mouse_event") ) 
        			{
        				mMouseEvent = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("liveness") ) 
        			{
        				mLiveness = Float.parseFloat( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("stable") ) 
        			{
        				mStable = Float.parseFloat( xpp.getAttributeValue( i ) );
        			}
                }

        		calcCenter();
        	}
        	
        	/**
        	 * Computes center and radius in int arithmetic before the float fields are stored.
        	 * Example: left 10, top 20, right 25, bottom 60 gives mCX 17 (35/2 truncates), mCY 40,
        	 * and mRadius min(15,40)/2 = 7. With type 1, the radius becomes 6.3.
        	 */
        	public void calcCenter()
        	{
    			int right = mRect_right;
    			int left = mRect_left;
    			int bottom = mRect_bottom;
    			int top = mRect_top;
    			
				// Integer division truncates toward zero, so the halves are lost before the
				// conversion to float.
				mCX = (right + left) / 2;
				mCY = (top + bottom) / 2;
				// Uses the shorter side so that the circle fits inside the box; a reversed box
				// (right < left) gives a negative radius.
				mRadius = Math.min( right - left, bottom - top ) / 2;
				
				if( mType == 1 )
				{
					mRadius = mRadius * 0.9f;
				}
        	}
    	}

    	/**
    	 * Head box with probability, type, liveness and stability, built from a "Head" tag.
    	 */
    	public static class HeadRect 
    	{
    		public String mLabel;
    		
    		public int mRect_left;
    		public int mRect_top;
    		public int mRect_right;
    		public int mRect_bottom;
    		public int mType;
    		public float mLiveness;
    		public float mProb;
			public float mStable;
        	
    		/**
    		 * The default type here is 0, while HandRect uses -1.
    		 */
    		HeadRect() 
    		{
    			mLabel = "";
    			mRect_left = 0;
    			mRect_top = 0;
    			mRect_right = 0;
    			mRect_bottom = 0;
    			mType = 0;
    			mProb = -1.0f;
    			mLiveness = -1.0f;
    			mStable = 0.0f;
    		}
    		
    		/**
    		 * Takes prob before type, the reverse of HandRect's constructor, so callers must keep
    		 * the argument order straight.
    		 */
    		public HeadRect( String label, int left, int top, int right, int bottom, float prob, int type, float liveness, float stable) 
    		{
    			mLabel = label;
    			
    			mRect_left = left;
    			mRect_top = top;
    			mRect_right = right;
    			mRect_bottom = bottom;
    			mProb = prob;
    			mType = type;
    			mLiveness = liveness;
    			mStable = stable;
    		}

            public HeadRect( HeadRect r ) 
            {
            	mLabel = r.mLabel;
            	
        		mRect_left = r.mRect_left;
        		mRect_top = r.mRect_top;
        		mRect_right = r.mRect_right;
        		mRect_bottom = r.mRect_bottom;
        		mProb = r.mProb;
        		mType = r.mType;
        		mLiveness = r.mLiveness;
        		mStable = r.mStable;
            }
            
            public String toString() 
            {
            	final String format = "Head: %s(%d,%d,%d,%d)(prob:%f)(type:%d)";
            	return( String.format( format, mLabel, mRect_left, mRect_top, mRect_right, mRect_bottom, mProb, mType ) );
            }
        	
        	public String getLabel() 
        	{
        		return( mLabel );
        	}

        	/**
        	 * Case-insensitive matching. Missing attributes keep the defaults from the no-argument
        	 * constructor, and bad numbers throw NumberFormatException.
        	 */
        	private void parseXMLAttr( XmlPullParser xpp ) 
        	{
        		int cnt = xpp.getAttributeCount();
        		for( int i = 0; i < cnt; i ++ ) 
        		{
        			if( xpp.getAttributeName(i).equalsIgnoreCase("label") ) 
        			{
        				mLabel = xpp.getAttributeValue( i );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("left") ) 
        			{
        				mRect_left = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("top") ) 
        			{
        				mRect_top = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("right") ) 
        			{
        				mRect_right = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("bottom") ) 
        			{
        				mRect_bottom = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("prob") ) 
        			{
        				mProb = Float.parseFloat( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("type") ) 
        			{
        				mType = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("liveness") ) 
        			{
        				mLiveness = Float.parseFloat( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("stable") ) 
        			{
        				mStable = Float.parseFloat( xpp.getAttributeValue( i ) );
        			}
                }
        	}
    	}

    	/**
    	 * Circular hit area with a label, category and several URL and text fields, built from a
    	 * "HotSpot" tag. Its media URLs are mapped to files under the shared local directory.
    	 */
    	public static class HotSpot
    	{
    		public String mLabel;
    		public String mCategory;
    		
    		public int mRadius;
    		public Point mCenter;
    		
    		public String mUrl;
    		public String mMap;
    		public String mShop;
    		public String mPhone;
    		
    		public String mImageUrl;
    		public String mAudioUrl;
    		public String mVideoUrl;
        	
    		/**
    		 * The center (-1,-1) and category "other" stand for unparsed values until parseXMLAttr
    		 * fills them.
    		 */
    		HotSpot() {
    			mLabel = "";
    			mCategory = "other";
    			mRadius = 0;
    			mCenter = new Point( -1, -1 );
    			mUrl = "";
    			mMap = "";
    			mShop = "";
    			mPhone = "";
    			mImageUrl = "";
    			mAudioUrl = "";
    			mVideoUrl = "";
    		}
    		
    		HotSpot( String label, String category, int radius, int cx, int cy, String url, String map, String shop, String phone, String image, String audio, String video  ) {
    			mLabel = label;
    			mCategory = category;
    			mRadius = radius;
    			mCenter = new Point( cx, cy );
    			mUrl = url;
    			mMap = map;
    			mShop = shop;
    			mPhone = phone;
    			mImageUrl = image;
    			mAudioUrl = audio;
    			mVideoUrl = video;
    		}

            /**
             * Creates a new Point for the center so that copies don't share it; the strings are
             * shared but immutable.
             */
            HotSpot( HotSpot h ) {
            	mLabel = h.mLabel;
            	mCategory = h.mCategory;
            	mRadius = h.mRadius;
            	mCenter = new Point( h.mCenter );
            	mUrl = h.mUrl;
            	mMap = h.mMap;
            	mShop = h.mShop;
            	mPhone = h.mPhone;
            	mImageUrl = h.mImageUrl;
            	mAudioUrl = h.mAudioUrl;
            	mVideoUrl = h.mVideoUrl;
            }

            public String toString() {
            	final String title = "HotSpot";
            	final String major = "(" + mCategory + ")";
            	final String minor = String.format( "(%d,%d: %d)", mCenter.x, mCenter.y, mRadius );
            	return( title + ": " + mLabel + major + minor + ":" + mUrl );
            }
            
            /**
             * Compares the squared distance with 2·radius², so a hit is any point closer than
             * radius·√2. Example: center (0,0), radius 10, point (12,5) gives 144+25 = 169 < 200,
             * which is true.
             */
            public boolean testSpot( int rx, int ry ) {
            	int dd = (rx - mCenter.x) * (rx - mCenter.x) + (ry - mCenter.y) * (ry - mCenter.y);
            	return( dd < (mRadius * 2) * mRadius );
            }
            
        	public String getLabel() {
        		return( mLabel );
        	}

        	public String getCategory() {
        		return( mCategory );
        	}

        	public String getUrl() {
        		return( mUrl );
        	}

        	
        	/**
        	 * Case-insensitive matching that fills the center coordinates separately. An absent
        	 * "cx" or "cy" keeps -1 for that axis.
        	 */
        	public void parseXMLAttr( XmlPullParser xpp ) {
        		int cnt = xpp.getAttributeCount();
        		for( int i = 0; i < cnt; i ++ ) {
        			if( xpp.getAttributeName(i).equalsIgnoreCase("label") ) {
        				mLabel = xpp.getAttributeValue( i );
        			} 
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("category") ) {
        				mCategory = xpp.getAttributeValue( i );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("radius") ) {
        				mRadius = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("cx") ) {
        				mCenter.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("cy") ) {
        				mCenter.y = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("url") ) {
        				mUrl = xpp.getAttributeValue( i );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("map") ) {
        				mMap = xpp.getAttributeValue( i );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("shop") ) {
        				mShop = xpp.getAttributeValue( i );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("phone") ) {
        				mPhone = xpp.getAttributeValue( i );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("image") ) {
        				mImageUrl = xpp.getAttributeValue( i );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("audio") ) {
        				mAudioUrl = xpp.getAttributeValue( i );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("video") ) {
        				mVideoUrl = xpp.getAttributeValue( i );
        			}
                }
        	}
        	
        	public String getCacheDir() {
        		return( ImageStruct.getLocalDir() );
        	}
        	
        	public String getLocalPath( String src ) {
        		String path = getCacheDir();
        		if( src.lastIndexOf("/") > 0 ) {
        			path += src.substring( src.lastIndexOf("/") );
        		}
        		else {
        			path += src;
        		}
        		return( path );
        	}
        	
        	public String getImagePath() {
        		String path = getLocalPath( mImageUrl );
        		return( path + ".png" );
        	}
        	
        	public String getAudioPath() {
        		String path = getLocalPath( mAudioUrl );
        		return( path );
        	}
        	
        	public String getVideoPath() {
        		String path = getLocalPath( mVideoUrl );
        		return( path );
        	}

        	/**
        	 * When the cached file exists, the method returns whatever the decode yields, which
        	 * may be null. When the file is absent, it returns the shared default bitmap, which is
        	 * also null if none was set. The log tag here differs from TAG.
        	 */
        	public Bitmap getImageBitmap() {
            	String path = getImagePath();
            	File file = new File( path );
	        	if( file.exists() ) {
	        		
	        		LogManager.d( "XCameraSurface", "getImageBitmap: " + path );
	        		
	        		Bitmap bitmap = BitmapFactory.decodeFile( path );
	        		// A decode failure is logged but still returns null; the default bitmap is
	        		// used only when the file is missing.
	        		if( bitmap == null ) {
	        			LogManager.e( "XCameraSurface", "Unable to decode to bitmap: " + path );
	        		}
	        		return( bitmap );
	        	}
	        	else {
	        		LogManager.d( "XCameraSurface", "getImageBitmap: getDefaultBitmap" );
		            return( getDefaultBitmap() );
	        	}
            }
    	}
    	
    	/**
    	 * Face box with identity, tracking, demographic and pose values plus lists of landmark
    	 * points, built from a "Face" tag.
    	 */
    	public static class FaceRect 
        {
        	public final static int MAX_RACE = 5;
    		public String mLabel;
    		public String mName;
    		public float mNameConf;
    		
            public int mRect_left;
            public int mRect_top;
            public int mRect_right;
            public int mRect_bottom;
            public int mNose_x;
            public int mNose_y;
            public int mMouth_x;
            public int mMouth_y;
            public int mEyeLeft_x;
            public int mEyeLeft_y;
            public int mEyeRight_x;
            public int mEyeRight_y;
            public int mAngleRoll;
            public int mAngleYaw;
            public int mAnglePitch;
            public int mPoseYaw;
            public int mPoseRoll;
            public int mPosePitch;
            public long time;
            
        	public int   mTid = -1;
			public int   mPid = -1;
			public float mProb = -1.0f;
			public float mGender = -1.0f;
			public float mAgeMale = -1.0f;
			public float mAgeFemale = -1.0f;
			
        	/**
        	 * Set to null explicitly by the no-argument constructor; no other shown code assigns
        	 * it.
        	 */
        	public float mRaceProb[];
			
			/**
			 * Each list holds points from paired x/y attributes. init creates them empty, so
			 * parseXMLAttr can append without null checks.
			 */
			public List<Point> mFaceKey;
			public List<Point> mContour;
			public List<Point> mLeftEye;
			public List<Point> mRightEye;
			public List<Point> mLeftBrow;
			public List<Point> mRightBrow;
			public List<Point> mNose;
			public List<Point> mUpperLip;
			public List<Point> mLowerLip;
			
			public float mSimilarity;
			public Object mRecoDataList;
			public ArrayList<String> mRecoNameList;
			public ArrayList<Float> mRecoSimList;
			public Object mFaceData;
        	
        	/**
        	 * Calls init last so that parsing has lists to add landmark points to.
        	 */
        	FaceRect() {
        		mLabel = "";
        		
        		mRect_left = 0;
                mRect_top = 0;
                mRect_right = 0;
                mRect_bottom = 0;
                mNose_x = 0;
                mNose_y = 0;
                mMouth_x = 0;
                mMouth_y = 0;
                mEyeLeft_x = 0;
                mEyeLeft_y = 0;
                mEyeRight_x = 0;
                mEyeRight_y = 0;
                mAngleRoll = 0;
                mAngleYaw = 0;
                mAnglePitch = 0;
                mPoseYaw = 0;
                mPoseRoll = 0;
                mPosePitch = 0;
                time = 0;
                
            	mTid = -1;                          
                mPid = -1;                          
                mProb = -1.0f;                      
                mGender = -1.0f;                    
                mAgeMale = -1.0f;                    
                mAgeFemale = -1.0f; 
                mRaceProb = null;

            	init();
            }

            /**
             * The landmark lists are assigned by reference, so the copy and the source share the
             * same list objects, and points added through one appear in the other. deepCopy and
             * combine therefore do not isolate landmark points.
             */
            public FaceRect( FaceRect f ) {
            	mLabel = f.mLabel;
            	mName = f.mName;
            	mNameConf = f.mNameConf;
            	
            	mRect_left = f.mRect_left;
                mRect_top = f.mRect_top;
                mRect_right = f.mRect_right;
                mRect_bottom = f.mRect_bottom;
                
                mPid = f.mPid;
                mTid = f.mTid;
                mProb = f.mProb;
                mGender = f.mGender;
                mAgeMale = f.mAgeMale;
                mAgeFemale = f.mAgeFemale;
                
                mNose_x = f.mNose_x;
                mNose_y = f.mNose_y;
                mMouth_x = f.mMouth_x;
                mMouth_y = f.mMouth_y;
                mEyeLeft_x = f.mEyeLeft_x;
                mEyeLeft_y = f.mEyeLeft_y;
                mEyeRight_x = f.mEyeRight_x;
                mEyeRight_y = f.mEyeRight_y;
                mAngleRoll = f.mAngleRoll;
                mAngleYaw = f.mAngleYaw;
                mAnglePitch = f.mAnglePitch;
                mPoseYaw = f.mPoseYaw;
                mPoseRoll = f.mPoseRoll;
                mPosePitch = f.mPosePitch;
                
                mFaceKey = f.mFaceKey;
                mContour = f.mContour;
                mLeftEye = f.mLeftEye;
                mRightEye = f.mRightEye;
                mLeftBrow = f.mLeftBrow;
                mRightBrow = f.mRightBrow;
                mNose = f.mNose;
                mUpperLip = f.mUpperLip;
                mLowerLip = f.mLowerLip;
            }

            /**
             * Identity and demographic fields keep their -1 initializers; init supplies empty
             * landmark lists.
             */
            public FaceRect( String label, int left, int top, int right, int bottom ) {
            	mLabel = label;
            	mRect_left = left;
                mRect_top = top;
                mRect_right = right;
                mRect_bottom = bottom;
                
            	init();
            }

            public FaceRect( String label, int left, int top, int right, int bottom, int pid, int tid, float prob, float gender, float ageMale, float ageFemale ) {
            	mLabel = label;
            	mRect_left = left;
                mRect_top = top;
                mRect_right = right;
                mRect_bottom = bottom;
                
                mPid = pid;
                mTid = tid;
                mProb = prob;
                mGender = gender;
                mAgeMale = ageMale;
                mAgeFemale = ageFemale;
                
            	init();
            }

            private void init() {
    			mFaceKey = new ArrayList<Point>();
    			mContour = new ArrayList<Point>();
    			mLeftEye = new ArrayList<Point>();
    			mRightEye = new ArrayList<Point>();
    			mLeftBrow = new ArrayList<Point>();
    			mRightBrow = new ArrayList<Point>();
    			mNose = new ArrayList<Point>();
    			mUpperLip = new ArrayList<Point>();
    			mLowerLip = new ArrayList<Point>();
    		}
            
            /**
             * Prints the box, pid and tid, then probability, gender and both age values.
             */
            public String toString() {
            	final String title = "Face: ";
            	return( title + mLabel + String.format( "(%d,%d,%d,%d) (%d:%d) (%f,%f,%f,%f)", mRect_left, mRect_top, mRect_right, mRect_bottom, mPid, mTid, mProb, mGender, mAgeMale, mAgeFemale ) );
            }

        	public String getLabel() {
        		return( mLabel );
        	}
        	
        	/**
        	 * Exact, case-insensitive names such as "x_lefteye" are tested first. Landmark names
        	 * are then matched with case-sensitive contains(), so any prefix or suffix such as
        	 * "facekey_x3" still matches.
        	 */
        	private void parseXMLAttr( XmlPullParser xpp ) {
        		int cnt = xpp.getAttributeCount();
        		for( int i = 0; i < cnt; i ++ ) {
        			if( xpp.getAttributeName(i).equalsIgnoreCase("label") ) {
        				mLabel = xpp.getAttributeValue( i );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("name") ) {
        				mName = xpp.getAttributeValue( i );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("conf") ) {
        				mNameConf = Float.parseFloat( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("left") ) {
        				mRect_left = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("top") ) {
        				mRect_top = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("right") ) {
        				mRect_right = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("bottom") ) {
        				mRect_bottom = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
					else if (xpp.getAttributeName(i).equalsIgnoreCase("pid"))
					{
						mPid = Integer.parseInt(xpp.getAttributeValue(i));
					}
					else if (xpp.getAttributeName(i).equalsIgnoreCase("tid"))
					{
						mTid = Integer.parseInt(xpp.getAttributeValue(i));
					}
					else if (xpp.getAttributeName(i).equalsIgnoreCase("prob"))
					{
						mProb = Float.parseFloat(xpp.getAttributeValue(i));
					}
					else if (xpp.getAttributeName(i).equalsIgnoreCase("gender"))
					{
						mGender = Float.parseFloat(xpp.getAttributeValue(i));
					}
					else if (xpp.getAttributeName(i).equalsIgnoreCase("age_male"))
					{
						mAgeMale = Float.parseFloat(xpp.getAttributeValue(i));
					}
					else if (xpp.getAttributeName(i).equalsIgnoreCase("age_female"))
					{
						mAgeFemale = Float.parseFloat(xpp.getAttributeValue(i));
					}
					else if( xpp.getAttributeName(i).equalsIgnoreCase("x_lefteye") ) {
        				mEyeLeft_x = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("y_lefteye") ) {
        				mEyeLeft_y = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("x_righteye") ) {
        				mEyeRight_x = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("y_righteye") ) {
        				mEyeRight_y = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("x_mouth") ) {
        				mMouth_x = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("y_mouth") ) {
        				mMouth_y = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("x_nose") ) {
        				mNose_x = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("y_nose") ) {
        				mNose_y = Integer.parseInt( xpp.getAttributeValue( i ) );
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("angle_roll") ) {
        				// The roll angle maps to a three-way pose: below -4 gives -1, -4 to 4
        				// gives 0, and above 4 gives 1. For example, -5 gives -1 and 4 gives 0.
        				mAngleRoll = Integer.parseInt( xpp.getAttributeValue( i ) );
        				if( mAngleRoll < -4 ) {
        					mPoseRoll = -1;
        				}
        				if( (mAngleRoll >= -4) && ( mAngleRoll <= 4 ) ) {
        					mPoseRoll = 0;
        				}
        				if( (mAngleRoll > 4 ) ) {
        					mPoseRoll = 1;
        				}
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("angle_yaw") ) {
        				// Yaw uses a tighter band: -2 or less gives -1, only -1 through 1 give 0,
        				// and 2 or more give 1.
        				mAngleYaw = Integer.parseInt( xpp.getAttributeValue( i ) );
        				if( mAngleYaw <= -2 ) {
        					mPoseYaw = -1;
        				}
        				if( (mAngleYaw > -2) && ( mAngleYaw < 2 ) ) {
        					mPoseYaw = 0;
        				}
        				if( (mAngleYaw >= 2) ) {
        					mPoseYaw = 1;
        				}
        			}
        			else if( xpp.getAttributeName(i).equalsIgnoreCase("angle_pitch") ) {
        				// Pitch is asymmetric: any negative value gives -1, 0 through 10 give 0,
        				// and 11 or more give 1. Pose fields stay 0 when their angle attribute is
        				// absent.
        				mAnglePitch = Integer.parseInt( xpp.getAttributeValue( i ) );
        				if( mAnglePitch < 0 ) {
        					mPosePitch = -1;
        				}
        				if( (mAnglePitch >= 0) && ( mAnglePitch <= 10 ) ) {
        					mPosePitch = 0;
        				}
        				if( (mAnglePitch > 10 ) ) {
        					mPosePitch = 1;
        				}
        			}
        			else if( xpp.getAttributeName(i).contains("facekey_x") ) {
        				Point p = new Point();
        				p.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        				p.y = Integer.parseInt( xpp.getAttributeValue( ++i ) );
        				mFaceKey.add( p );
        			}
        			else if( xpp.getAttributeName(i).contains("contour_x") ) {
        				Point p = new Point();
        				p.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        				p.y = Integer.parseInt( xpp.getAttributeValue( ++i ) );
        				mContour.add( p );
        			}
        			else if( xpp.getAttributeName(i).contains("leftbrow_x") ) {
        				Point p = new Point();
        				p.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        				p.y = Integer.parseInt( xpp.getAttributeValue( ++i ) );
        				mLeftBrow.add( p );
        			}
        			else if( xpp.getAttributeName(i).contains("rightbrow_x") ) {
        				Point p = new Point();
        				p.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        				p.y = Integer.parseInt( xpp.getAttributeValue( ++i ) );
        				mRightBrow.add( p );
        			}
        			else if( xpp.getAttributeName(i).contains("lefteye_x") ) {
        				Point p = new Point();
        				p.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        				p.y = Integer.parseInt( xpp.getAttributeValue( ++i ) );
        				mLeftEye.add( p );
        			}
        			else if( xpp.getAttributeName(i).contains("righteye_x") ) {
        				Point p = new Point();
        				p.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        				p.y = Integer.parseInt( xpp.getAttributeValue( ++i ) );
        				mRightEye.add( p );
        			}
        			else if( xpp.getAttributeName(i).contains("nose_x") ) {
        				Point p = new Point();
        				p.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        				p.y = Integer.parseInt( xpp.getAttributeValue( ++i ) );
        				mNose.add( p );
        			}
        			else if( xpp.getAttributeName(i).contains("upperlip_x") ) {
        				Point p = new Point();
        				p.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        				p.y = Integer.parseInt( xpp.getAttributeValue( ++i ) );
        				mUpperLip.add( p );
        			}
        			else if( xpp.getAttributeName(i).contains("lowerlip_x") ) {
        				Point p = new Point();
        				p.x = Integer.parseInt( xpp.getAttributeValue( i ) );
        				p.y = Integer.parseInt( xpp.getAttributeValue( ++i ) );
        				mLowerLip.add( p );
        			}
        		}
        	}
    	}
    	
    	/**
    	 * These lists stay null until parseXML meets their list tag or deepCopy or combine creates
    	 * them. clear empties them but never sets them back to null.
    	 */
    	public ArrayList<Quadangle> mListQuad;
    	public ArrayList<FaceRect> mListFace;
    	public ArrayList<HandRect> mListHand;
    	public ArrayList<HeadRect> mListHead;
    	public ArrayList<HotSpot> mListHotSpot;
        /**
         * Flat array of points stored as x,y pairs: points[2k] is x and points[2k+1] is y. Its
         * length can exceed twice the number of points read, with zeros in the unused tail.
         */
        public int[]  mListPoint;
        public ArrayList<Rectangle> mListRect;
        
        public ImageResult() {
        	super();
        }
        
        public ImageResult( String name, long timestamp ) {
            super( name, timestamp );
        }
        
        /**
         * Unlike the lists, the point array is dropped. Name and timestamp are kept, and lighting
         * goes back to -1.
         */
        public void clear() { 
        	if( mListPoint != null ) {
        		mListPoint = null;
        	}
        	if( mListRect != null ) {
        		mListRect.clear();
        	}
        	if( mListQuad != null ) {
        		mListQuad.clear();
        	}
        	if( mListFace != null ) {
        		mListFace.clear();
        	}
        	if( mListHotSpot != null ) {
        		mListHotSpot.clear();
        	}
        	if( mListHand != null ) {
        		mListHand.clear();
        	}
        	if( mListHead != null ) {
        		mListHead.clear();
        	}
        	mLighting = -1.0f;
        }
        
        /**
         * Makes this result match r. Lists are rebuilt from copy constructors, so the copies don't
         * share Rect, Quad, HotSpot or box objects; FaceRect landmark lists are still shared.
         */
        public void deepCopy( ImageResult r ) {
        	// Runs first, so a list that is null in r ends empty here (not null), and the point
        	// array ends null unless r has one.
        	clear();
        	
    		mName = r.mName;
        	mTimeStamp = r.mTimeStamp;
        	mLighting = r.mLighting;
        	
        	if( r.mListPoint != null ) {
        		if( mListPoint != null ) {
        			mListPoint = null;
        		}
        		// Allocates a new array of exactly r's length, so later edits don't reach r.
        		mListPoint = new int[ r.mListPoint.length ];
        		System.arraycopy( r.mListPoint, 0, mListPoint, 0, mListPoint.length );
        	}
        	
        	if( r.mListRect != null ) {
        		if( mListRect != null ) {
        			mListRect.clear();
        		}
        		else {
        			mListRect = new ArrayList<Rectangle>();
        		}
        		for( Rectangle rect : r.mListRect ) {
        			Rectangle rr = new Rectangle( rect );
        			mListRect.add( rr );
        		}
        	}
        	
        	if( r.mListQuad != null ) {
        		if( mListQuad != null ) {
        			mListQuad.clear();
        		}
        		else {
        			mListQuad = new ArrayList<Quadangle>();
        		}
        		for( Quadangle quad : r.mListQuad ) {
        			Quadangle qq = new Quadangle( quad );
        			mListQuad.add( qq );
        		}
        	}

        	if( r.mListFace != null ) {
        		if( mListFace != null ) {
        			mListFace.clear();
        		}
        		else {
        			mListFace = new ArrayList<FaceRect>();
        		}
        		for( FaceRect face : r.mListFace ) {
        			FaceRect rr = new FaceRect( face );
        			mListFace.add( rr );
        		}
        	}

        	if( r.mListHotSpot != null ) {
        		if( mListHotSpot != null ) {
        			mListHotSpot.clear();
        		}
        		else {
        			mListHotSpot = new ArrayList<HotSpot>();
        		}
        		for( HotSpot hotspot : r.mListHotSpot ) {
        			HotSpot hh = new HotSpot( hotspot );
        			mListHotSpot.add( hh );
        		}
        	}
        	
        	if( r.mListHand != null ) 
        	{
        		if( mListHand != null ) 
        		{
        			mListHand.clear();
        		}
        		else 
        		{
        			mListHand = new ArrayList<HandRect>();
        		}
        		for( HandRect hand : r.mListHand ) 
        		{
        			HandRect hh = new HandRect(hand);
        			mListHand.add( hh );
        		}
        	}

        	if( r.mListHead != null ) 
        	{
        		if( mListHead != null ) 
        		{
        			mListHead.clear();
        		}
        		else 
        		{
        			mListHead = new ArrayList<HeadRect>();
        		}
        		for( HeadRect head : r.mListHead ) 
        		{
        			HeadRect hh = new HeadRect(head);
        			mListHead.add( hh );
        		}
        	}
        }
        
        /**
         * Appends copies of r's items to this result's lists, creating any list that is null.
         * Lighting is left as it is.
         */
        public void combine( ImageResult r ) {
        	// Only a positive timestamp counts as set, so a default item (timestamp -1) keeps this
        	// result's name and timestamp.
        	if( r.mTimeStamp > 0 ) {
        		mName = r.mName;
                mTimeStamp = r.mTimeStamp;
        	} 
        	
        	if( r.mListPoint != null ) {
        		if( mListPoint == null ) {
        			mListPoint = new int[ r.mListPoint.length ];
                	System.arraycopy( r.mListPoint, 0, mListPoint, 0, mListPoint.length );
        		} 
        		else {
	        		// Concatenates the point arrays, this one's first: [1,2] combined with
	        		// [3,4,5,6] gives [1,2,3,4,5,6].
	        		int[] array = new int[ mListPoint.length + r.mListPoint.length ];
	        		System.arraycopy( mListPoint, 0, array, 0, mListPoint.length );
	        		System.arraycopy( r.mListPoint, 0, array, mListPoint.length, r.mListPoint.length );
	        		mListPoint = array;
        		}
        	}
        	
        	if( r.mListRect != null ) {
        		if( mListRect == null ) {
        			mListRect = new ArrayList<Rectangle>();
        		}
        		for( Rectangle rect : r.mListRect ) {
        			Rectangle rr = new Rectangle( rect );
        			mListRect.add( rr );
        		}
        	}
        	
        	if( r.mListQuad != null ) {
        		if( mListQuad == null ) {
        			mListQuad = new ArrayList<Quadangle>();
        		}
        		for( Quadangle quad : r.mListQuad ) {
        			Quadangle qq = new Quadangle( quad );
        			mListQuad.add( qq );
        		}
        	}
        	
        	if( r.mListFace != null ) {
        		if( mListFace == null ) {
        			mListFace = new ArrayList<FaceRect>();
        		}
        		for( FaceRect face : r.mListFace ) {
        			FaceRect rr = new FaceRect( face );
        			mListFace.add( rr );
        		}
        	}
        	
        	if( r.mListHotSpot != null ) {
        		if( mListHotSpot == null ) {
        			mListHotSpot = new ArrayList<HotSpot>();
        		}
        		for( HotSpot hotspot : r.mListHotSpot ) {
        			HotSpot hh = new HotSpot( hotspot );
        			mListHotSpot.add( hh );
        		}
        	}
        	
        	if( r.mListHand != null ) 
        	{
        		if( mListHand == null ) 
        		{
        			mListHand = new ArrayList<HandRect>();
        		}
        		for( HandRect hand : r.mListHand ) 
        		{
        			HandRect hh = new HandRect( hand );
        			mListHand.add( hh );
        		}
        	}
        	
        	if( r.mListHead != null ) 
        	{
        		if( mListHead == null ) 
        		{
        			mListHead = new ArrayList<HeadRect>();
        		}
        		for( HeadRect head : r.mListHead ) 
        		{
        			HeadRect hh = new HeadRect( head );
        			mListHead.add( hh );
        		}
        	}
        }
        
        /**
         * Wraps the string in a reader and hands it to the Reader overload, which clears this
         * result first.
         */
        public void parseXML( String str ) {
        	Reader reader = new StringReader( str );
        	parseXML( reader );
        }
        
        /**
         * Reads the document tag by tag. A list tag resets its list, and each following item tag
         * is added to that list. Items are added whenever their list is non-null, which includes a
         * list left over from an earlier parse, because clear empties lists without dropping them.
         */
        public void parseXML( Reader reader ) {

        	// Clearing first means that list tags absent from this document leave their lists
        	// empty and the point array null.
        	clear();

        	XmlPullParser xpp = Xml.newPullParser();

        	try {
        		xpp.setInput( reader );
        		// The point write position and the cap on point values persist across tags. Both
        		// are set by "listPoint", so "Point" tags before it are ignored.
        		int indexPoint = 0;
        		int pointLimit = 0;
        		int eventType = xpp.getEventType();
        		while (eventType != XmlPullParser.END_DOCUMENT) {
        			switch (eventType) {
        			case XmlPullParser.END_DOCUMENT:
        				break;
        			case XmlPullParser.START_TAG:
        				String name = xpp.getName();
        				// Reads name, timestamp and lighting from the root tag's attributes.
        				if( name.equalsIgnoreCase("imageResult") ) {
        					parseXMLAttr( xpp );
        				} 
        				else if( name.equalsIgnoreCase("listPoint") ) {
        					int cnt = xpp.getAttributeCount();
        					if( cnt == 1 ) {
        						if( xpp.getAttributeName(0).equalsIgnoreCase("cnt") ) {
        							// Multiplying in long avoids int overflow. Example: cnt 3
        							// gives a cap of 6. A negative cnt or one above 1073741823 is
        							// rejected, and a non-numeric cnt throws
        							// NumberFormatException.
        							long declared = 2L * Integer.parseInt( xpp.getAttributeValue(0) );
        							if( declared < 0 || declared > Integer.MAX_VALUE ) {
        								throw new IllegalArgumentException( "listPoint cnt: " + xpp.getAttributeValue(0) );
        							}
        							pointLimit = (int)declared;
        						}
        						else {
        							pointLimit = 2;
        						}
        					}
        					else {
        						pointLimit = 2;
        					}
        					// Starts with room for at most one point and grows as points arrive,
        					// so a large declared count allocates nothing up front.
        					mListPoint = new int[ Math.min( pointLimit, 2 ) ];
        					indexPoint = 0;
        					LogManager.d( TAG, "listPoint: " + Integer.toString(cnt) );
        				}
        				else if( name.equalsIgnoreCase("listRect") ) {
        					if( mListRect != null ) {
        			        	mListRect.clear();
        					} 
        					else {
        			        	mListRect = new ArrayList<Rectangle>();
        					}
        					int cnt = xpp.getAttributeCount();
        					LogManager.d( TAG, "listRect: " + Integer.toString(cnt) );
        				}
        				else if( name.equalsIgnoreCase("listQuad") ) {
        					if( mListQuad != null ) {
        			        	mListQuad.clear();
        					} 
        					else {
        			        	mListQuad = new ArrayList<Quadangle>();
        					}
        					int cnt = xpp.getAttributeCount();
        					LogManager.d( TAG, "listQuad: " + Integer.toString(cnt) );
        				}
        				else if( name.equalsIgnoreCase("listFace") ) {
        					if( mListFace != null ) {
        			        	mListFace.clear();
        					} 
        					else {
        			        	mListFace = new ArrayList<FaceRect>();
        					}
        					int cnt = xpp.getAttributeCount();
        					LogManager.d( TAG, "mListFace: " + Integer.toString(cnt) + mListFace.size() );
        				}
        				else if( name.equalsIgnoreCase("listHotSpot") ) {
        					if( mListHotSpot != null ) {
        			        	mListHotSpot.clear();
        		        	} 
        			        else {
        			        	mListHotSpot = new ArrayList<HotSpot>();
        			        }
        					int cnt = xpp.getAttributeCount();
        					LogManager.d( TAG, "listHotSpot: " + Integer.toString(cnt) );
        				}
        				else if( name.equalsIgnoreCase("listHand") ) 
        				{
        					if( mListHand != null ) 
        					{
        			        	mListHand.clear();
        		        	} 
        			        else 
        			        {
        			        	mListHand = new ArrayList<HandRect>();
        			        }
        					// A "cnt" attribute of zero or less sets the hand list to null. Every
        					// "Hand" tag is then skipped until a later "listHand" creates the list
        					// again.
        					int cnt = xpp.getAttributeCount();
        					if( cnt == 1 ) {
        						if( xpp.getAttributeName(0).equalsIgnoreCase("cnt") ) {
        							int iVal = Integer.parseInt( xpp.getAttributeValue(0) );
        							if( iVal <= 0)
        							{
        								mListHand = null;
        								LogManager.e(TAG, "parseXML listHand cnt expect:" + cnt + ",receive:" + iVal);
        							}
        						}
        					}
        					LogManager.d( TAG, "mListHand: " + Integer.toString(cnt) );
        				}
        				else if( name.equalsIgnoreCase("listHead") ) 
        				{
        					if( mListHead != null ) 
        					{
        			        	mListHead.clear();
        		        	} 
        			        else 
        			        {
        			        	mListHead = new ArrayList<HeadRect>();
        			        }
        					int cnt = xpp.getAttributeCount();
        					LogManager.d( TAG, "mListHead: " + Integer.toString(cnt) + mListHead.size() );
        				}
        				else if( name.equalsIgnoreCase("Point") ) {
            				// Checks that a full pair still fits under the cap. With cap 6, the
            				// fourth point would start at index 6, and 7 < 6 is false, so it is
            				// ignored.
            				if( mListPoint != null && (long)indexPoint + 1 < pointLimit ) {
                				// Grows by doubling, capped at the cap. With cap 6, the length
                				// goes 2, 4, 6; with cap 10, the third point makes the length 8
                				// and leaves two unused zeros.
                				if( indexPoint + 1 >= mListPoint.length ) {
                					long grown = Math.max( 2L, 2L * mListPoint.length );
                					mListPoint = Arrays.copyOf( mListPoint, (int)Math.min( (long)pointLimit, grown ) );
                				}
                				Point p = new Point();
                				// Attributes not given keep the zero values of the new Point.
                				parseXMLPoint( xpp, p );
                				mListPoint[ indexPoint ] = p.x;
                				mListPoint[ indexPoint + 1 ] = p.y;
                				indexPoint += 2;
        						LogManager.d( TAG, "Point: " + p.toString() );
        					}
        				}
        				else if( name.equalsIgnoreCase("Rect") ) {
        					// Each item tag builds a fresh object, fills it from the tag's
        					// attributes and appends it only if its list exists.
        					if( mListRect != null ) {
        						Rectangle p = new Rectangle();
        						p.parseXMLAttr( xpp );
        						mListRect.add( p );
        						LogManager.d( TAG, p.toString() );
        					}
        				}
        				else if( name.equalsIgnoreCase("Quad") ) {
        					if( mListQuad != null ) {
        						Quadangle p = new Quadangle();
        						p.parseXMLAttr( xpp );
        						mListQuad.add( p );
        						LogManager.d( TAG, p.toString() );
        					}
        				}
        				else if( name.equalsIgnoreCase("Face") ) {
        					if( mListFace != null ) {
        						FaceRect p = new FaceRect();
        						p.parseXMLAttr( xpp );
        						mListFace.add( p );
        						LogManager.d( TAG, p.toString() );
        					}
        				}
        				else if( name.equalsIgnoreCase("Head") ) {
        					if( mListHead != null ) {
        						HeadRect p = new HeadRect();
        						p.parseXMLAttr( xpp );
        						mListHead.add( p );
        						LogManager.d( TAG, p.toString() );
        					}
        				}
        				else if( name.equalsIgnoreCase("HotSpot") ) {
        					if( mListHotSpot != null ) {
        						HotSpot p = new HotSpot();
        						p.parseXMLAttr( xpp );
        						mListHotSpot.add( p );
        						LogManager.d( TAG, p.toString() );
        					}
        				}
        				else if( name.equalsIgnoreCase("Hand") ) 
        				{
        					if( mListHand != null )
        					{
        						HandRect p = new HandRect();
        						p.parseXMLAttr( xpp );
        						mListHand.add( p );
        						LogManager.d( TAG, p.toString() );
        					}
        				}
        				break;
            		case XmlPullParser.END_TAG:
            			xpp.getName();
        				break;
        			default:
        				break;
        			}

            		// Text, comments and end tags produce no action; only start tags are
            		// dispatched.
            		eventType = xpp.next();
        		}

            	// The reader is closed only when parsing finishes normally; on an exception it
            	// stays open.
            	reader.close();
        	} catch (Exception e) {
        		// Every failure, including NumberFormatException and the cnt rejection above, is
        		// rethrown unchecked with the original as its cause. Items parsed before the
        		// failure stay in the lists.
        		throw new RuntimeException( e );
        	}
        
        }

        /**
         * Uses independent if statements rather than else-if; the names are exclusive, so the
         * effect is the same. Names are case-insensitive, and a missing attribute keeps the value
         * left by clear or the constructor.
         */
        private void parseXMLAttr( XmlPullParser xpp ) {
    		int cnt = xpp.getAttributeCount();
    		for( int i = 0; i < cnt; i ++ ) {
    			if( xpp.getAttributeName(i).equalsIgnoreCase("name") ) {
    				mName = xpp.getAttributeValue( i );
    			}
    			if( xpp.getAttributeName(i).equalsIgnoreCase("timeStamp") ) {
    				mTimeStamp = Long.parseLong( xpp.getAttributeValue( i ) );
    			}
    			if( xpp.getAttributeName(i).equalsIgnoreCase("lighting") ) {
    				mLighting = Float.parseFloat( xpp.getAttributeValue( i ) );
    			}
            }
        }
        
        /**
         * Fills only the x and y attributes. A missing coordinate stays at 0, and extra attributes
         * are ignored.
         */
        private void parseXMLPoint( XmlPullParser xpp, Point p ) {
    		int cnt = xpp.getAttributeCount();
    		for( int i = 0; i < cnt; i ++ ) {
    			if( xpp.getAttributeName(i).equalsIgnoreCase("x") ) {
    				p.x = Integer.parseInt( xpp.getAttributeValue( i ) );
    			}
    			if( xpp.getAttributeName(i).equalsIgnoreCase("y") ) {
    				p.y = Integer.parseInt( xpp.getAttributeValue( i ) );
    			}
            }
        }
        
    }
    
    /**
     * Upload request for one JPEG. It holds a service type, a session id, a region of interest and
     * side text, and writes them with the image as a multipart form-data body.
     */
    public static class ImageRequest extends ImageItem {

    	/**
    	 * Distinct single-bit values, so service types can be combined with |; the combined int is
    	 * sent as a decimal string.
    	 */
    	public final static int SERVICE_TYPE_DEFAULT = 0;
    	public final static int SERVICE_TYPE_SAVE = 0x0001;
    	public final static int SERVICE_TYPE_RFACEGA = 0x0002;
    	public final static int SERVICE_TYPE_LFACEGA = 0x0004;
    	public final static int SERVICE_TYPE_RETRIEVE = 0x0008;
    	public final static int SERVICE_TYPE_REGISTER = 0x0010;
    	public final static int SERVICE_TYPE_RFACERECOG = 0x0020;
    	public final static int SERVICE_TYPE_LFACERECOG = 0x0040;
    	public final static int SERVICE_TYPE_LFACEDETECT = 0x0080;
    	public final static int SERVICE_TYPE_LFACEBUILDIN = 0x0100;
    	public final static int SERVICE_TYPE_LGESTUREDETECT = 0x0200;
    	public final static int SERVICE_TYPE_LGESTURETRACK = 0x0400;

    	/**
    	 * Initial capacity of the JPEG buffer in bytes; ByteArrayOutputStream still grows beyond
    	 * it if more bytes are written.
    	 */
    	protected static final int DEFAULT_JPG_BUFFER_SIZE = 60000;
    	protected int mServiceType;
    	protected long mSessionID;
    	protected ByteArrayOutputStream mJpgBuffer;
    	protected int mROI_left;
    	protected int mROI_top;
    	protected int mROI_right;
    	protected int mROI_bottom;
    	protected String mImageUrl;
    	protected String mImageDesc;

    	/**
    	 * Session id -1 marks no session until setImageRequest runs.
    	 */
    	ImageRequest() {
    		mServiceType = SERVICE_TYPE_DEFAULT;
    		mSessionID = -1;
    		mJpgBuffer = new ByteArrayOutputStream( ImageRequest.DEFAULT_JPG_BUFFER_SIZE );
    		mROI_left = mROI_top = mROI_right = mROI_bottom = 0;
    		mImageUrl = "";
    		mImageDesc = "";
    	}

    	/**
    	 * The capacity is the larger of jpgsize and the default: 100000 keeps 100000, while 20000
    	 * becomes 60000.
    	 */
    	ImageRequest( int jpgsize ) {
    		mServiceType = SERVICE_TYPE_DEFAULT;
    		mSessionID = -1;
    		if( jpgsize > DEFAULT_JPG_BUFFER_SIZE ) {
        		mJpgBuffer = new ByteArrayOutputStream( jpgsize );
    		}
    		else {
        		mJpgBuffer = new ByteArrayOutputStream( ImageRequest.DEFAULT_JPG_BUFFER_SIZE );
    		}
    		mROI_left = mROI_top = mROI_right = mROI_bottom = 0;
    		mImageUrl = "";
    		mImageDesc = "";
    	}

    	/**
    	 * This constructor leaves mImageUrl and mImageDesc unassigned, so setSideInfo must set
    	 * them before outputHttp writes them.
    	 */
    	ImageRequest( int ServiceType, long SessionID, long timestamp, int left, int top, int right, int bottom ) {
    		super( "", timestamp );
    		mServiceType = ServiceType;
    		mSessionID = SessionID;
    		mJpgBuffer = new ByteArrayOutputStream( ImageRequest.DEFAULT_JPG_BUFFER_SIZE );
    		mROI_left = left;
    		mROI_top = top;
    		mROI_right = right;
    		mROI_bottom = bottom;
    	}

    	/**
    	 * ByteArrayOutputStream.reset sets the count to zero and keeps the allocated capacity, so
    	 * the buffer can be refilled without reallocating.
    	 */
    	public void clear() {
    		mJpgBuffer.reset();
    	}

    	public void setServiceType( int type ) {
    		mServiceType = type;
    	}

    	public void setImageRequest( long SessionID, long timestamp ) {
    		mSessionID = SessionID;
    		mTimeStamp = timestamp;
    	}
    	
    	public void setROI( int left, int top, int right, int bottom ) {
    		mROI_left = left;
    		mROI_top = top;
    		mROI_right = right;
    		mROI_bottom = bottom;
    	}
    	
    	public void setSideInfo( String imageUrl, String imageDesc ) {
    		mImageUrl = imageUrl;
    		mImageDesc = imageDesc;
    	}

    	/**
    	 * Callers write the encoded JPEG into this stream; outputHttpImage sends exactly the bytes
    	 * written since the last clear.
    	 */
    	public ByteArrayOutputStream getJpgBuffer() {
    		return( mJpgBuffer );
    	}
    	
    	/**
    	 * Writes the nine text fields in a fixed order, then the image part, then the closing
    	 * boundary. The caller must use the same boundary string in the request's Content-Type
    	 * header.
    	 */
    	public void outputHttp( DataOutputStream outputStream, String boundary ) throws IOException {
    		// Send our fields first.
    		outputHttpField( outputStream, boundary, "serviceType", Integer.toString( mServiceType ) );
    		outputHttpField( outputStream, boundary, "sessionID", Long.toString( mSessionID ) );
    		outputHttpField( outputStream, boundary, "timeStamp", Long.toString( mTimeStamp ) );
    		outputHttpField( outputStream, boundary, "roiLeft", Integer.toString( mROI_left ) );
    		outputHttpField( outputStream, boundary, "roiTop", Integer.toString( mROI_top ) );
    		outputHttpField( outputStream, boundary, "roiRight", Integer.toString( mROI_right ) );
    		outputHttpField( outputStream, boundary, "roiBottom", Integer.toString( mROI_bottom ) );
    		outputHttpField( outputStream, boundary, "imageUrl", mImageUrl );
    		outputHttpField( outputStream, boundary, "imageDesc", mImageDesc );
    		outputHttpImage( outputStream, boundary );
    		// Finally, write the closing boundary.
    		outputStream.writeBytes( "--" + boundary + "--\r\n" );
    		outputStream.flush();
    	}

    	/**
    	 * Each part is "--boundary", a Content-Disposition header, a blank line, the value and a
    	 * CRLF.
    	 */
    	protected void outputHttpField( DataOutputStream outputStream, String boundary, String name, String value) throws IOException {
    		String  field_prefix = "--";
    		String newline = "\r\n";
    		outputStream.writeBytes( field_prefix + boundary + newline );
    		outputStream.writeBytes( "Content-Disposition: form-data; name=\"" + name + "\"" + newline );
    		outputStream.writeBytes( newline );
    		// DataOutputStream.writeBytes keeps only the low byte of each char, so values are sent
    		// correctly only when every character fits in one byte.
    		outputStream.writeBytes( value );
    		outputStream.writeBytes( newline );
    		outputStream.flush();
    	}

    	/**
    	 * Declares the part as a file named image.jpg with a generic binary content type.
    	 */
    	protected void outputHttpImage( DataOutputStream outputStream, String boundary ) throws IOException {
    		String  field_prefix = "--";
    		String newline = "\r\n";
    		outputStream.writeBytes( field_prefix + boundary + newline );
    		outputStream.writeBytes( "Content-Disposition: form-data; name=\"image\"; filename=\"image.jpg\"" + newline );
    		outputStream.writeBytes( "Content-Type: application/octet-stream" + newline );
    		outputStream.writeBytes( newline );
    		// toByteArray returns a copy of exactly size() bytes, so the length argument matches
    		// the array.
    		outputStream.write( getJpgBuffer().toByteArray(), 0, getJpgBuffer().size() );
    		outputStream.writeBytes( newline );
    		outputStream.flush();
    	}

    }

}
