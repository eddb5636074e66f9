/*
 * Defines the shape kinds that cross between Java and the native recognition engine as plain int
 * codes. Each constant stores its own code, and the code is not the ordinal. ShapeType_Unknown is
 * pinned to 0, and each later constant takes the next value from the SwigNext counter in
 * declaration order. swigValue() turns a constant into its code when it is sent to native calls,
 * and swigToEnum turns a returned code back into a constant. An unknown code raises
 * IllegalArgumentException.
 */
package com.samsung.recognitionengine;

public enum ShapeType {

	/**
	 * The int constructor pins this code to 0 and sets the counter to 1, so Circle gets 1, Ellipse
	 * 2, Rect 3, and so on. Inserting or reordering a constant anywhere below shifts the code of
	 * every constant after it.
	 */
	ShapeType_Unknown(0),
	ShapeType_Circle,						
	ShapeType_Ellipse,					
	ShapeType_Rect,
	ShapeType_Star4,						
	ShapeType_Star5,
	ShapeType_Star6,
	ShapeType_Cross,
	ShapeType_LShape,
	ShapeType_Chevron,
	ShapeType_Hexagon,							
	ShapeType_Elongated_Hexagon,
	ShapeType_Triangle,	
	ShapeType_Parallelogram,
	ShapeType_Line,										
	ShapeType_Arc,											
	ShapeType_Angle,
	ShapeType_CubicBezierCurve,
	ShapeType_Arrow,										
	ShapeType_DoubleArrow,
	ShapeType_LeftArrow,
	ShapeType_LeftRightArrow,
	ShapeType_ConcaveArrow,							
	ShapeType_Moon,										
	ShapeType_Diamond,				
	ShapeType_Square,					
	ShapeType_Trapezium,					
	ShapeType_Isosceles_Trapezium,									
	ShapeType_RightAngled_Trapezium,								
	ShapeType_Pentagon,						
	ShapeType_Pentagon_Equilateral,												
	ShapeType_ConcaveFlag,
	ShapeType_Heptagon,			
	ShapeType_SandGlass,	
	ShapeType_Triangle_Equilateral,							
	ShapeType_Triangle_Isosceles,				
	ShapeType_Triangle_RightAngled,				
	ShapeType_Triangle_RightAngled_Isosceles,				
	ShapeType_Table,										
	ShapeType_SmileHappy,					
	ShapeType_SmileSad,				
	ShapeType_SmileDisappointed,			
	ShapeType_SmileSurprised,										
	ShapeType_SmileConfused,												
	ShapeType_PieChart,
	ShapeType_ChartAxis,			
	ShapeType_Radical,
	ShapeType_Summation,
	ShapeType_Integral,
	ShapeType_Sigma,
	ShapeType_Pentagram,	
	ShapeType_Hexagram,
	ShapeType_Infinity,
	ShapeType_Heart,			
	ShapeType_Pie,
	ShapeType_Chord,	
	ShapeType_LeftBrace,										
	ShapeType_RightBrace,												
	ShapeType_Cone,								
	ShapeType_Sphere,		
	ShapeType_Ellipsoid,						
	ShapeType_Tetrahedron,						
	ShapeType_ColumnChart,					
	ShapeType_BarChart,				
	ShapeType_PyramidChartVertical,							
	ShapeType_PyramidChartHorizontal,							
	ShapeType_LineChart,						
	ShapeType_Cylinder,	
	ShapeType_Cube,
	ShapeType_LeftSquareBracket,
	ShapeType_RightSquareBracket,
	ShapeType_FlowchartTerminator,
	ShapeType_CheckItem,
	ShapeType_ColumnUpDirection,
	ShapeType_ColumnDownDirection,
	ShapeType_Envelope,
	ShapeType_BulletItem,
	ShapeType_FlowchartPredefinedProcess,
	ShapeType_TetrahedronTopView,	
	ShapeType_MarkItem,
	ShapeType_RectCallout,
	ShapeType_FlowchartStoredData,
	ShapeType_TriangularPrism,
	ShapeType_Donut,
	ShapeType_FlowchartDelay,
	ShapeType_Tick,
	ShapeType_NoSymbol,
	ShapeType_ArrowCallout,
	ShapeType_QuadArrow,
	ShapeType_LeftRightTopArrow,
	ShapeType_OvalCallout,
	ShapeType_BentArrow,
	ShapeType_Quadrilateral,
	ShapeType_NotchArrow,	
	ShapeType_TriangularPrismTopView,
	ShapeType_HalfCircle,
	ShapeType_RectCallout_Fusion,
	ShapeType_OvalCallout_Fusion,
	ShapeType_LeftArrow_Fusion,
	ShapeType_LeftRightArrow_Fusion,
	
	/**
	 * This takes the next counter value, so its code equals the number of constants declared
	 * before it. That makes it usable as a count of the real shapes.
	 */
	ShapeType_ShapesCount;


	public final int swigValue() {
		return swigValue;
	}

	/**
	 * Tries a direct index first. In this enum every code equals its ordinal, so swigToEnum(3)
	 * reads swigValues[3], sees that its code is 3, and returns ShapeType_Rect. Out-of-range or
	 * negative codes, and codes whose slot holds a different value, fall through to the linear
	 * scan.
	 */
	public static ShapeType swigToEnum(int swigValue) {
		ShapeType[] swigValues = ShapeType.class.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (ShapeType swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		// Reached only when no constant carries the code, for example -1 or any value above
		// ShapesCount.
		throw new IllegalArgumentException("No enum " + ShapeType.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private ShapeType() {
		// Enum constants are built one by one in declaration order, so the post-increment hands
		// out consecutive codes. The counter lives in a nested holder class because an enum
		// constructor may not read the enum's own static fields.
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private ShapeType(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue+1;
	}

	@SuppressWarnings("unused")
	private ShapeType(ShapeType swigEnum) {
		// Gives this constant the same code as another constant and resumes counting after it. No
		// constant here uses this constructor.
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	/**
	 * The code sent across the native boundary. Only the constructors set it.
	 */
	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
