/*
 * Mutable record of public shorts and one short array; nothing here keeps nPrimitiveShortNumber
 * matched to PrimitiveData's length.
 */
package com.samsung.vip.engine.shape;

public class GraphPrimitive {
        public short nType;            //type
        public short nId;              // ObjectID
        public short nSelected;        // Selected flg
        public short nSelectedEndPoint;
        public short nPrimitiveShortNumber;//PrimitiveData number
        public short[] PrimitiveData;
}
