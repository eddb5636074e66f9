package com.samsung.android.qrengine;

/**
 * Enum order is fixed; SYMBOLOGY_END marks the end of the list and is not a real barcode type.
 */
public enum Symbology {
    QR,/**<QR Barcode*/
    DATAMATRIX,/**< Data Matrix*/
    PDF417,/**<PDF417*/
    CODABAR,/**<CODABAR*/
    CODE128,/**<CODE128*/
    CODE39,/**<CODE39*/
    CODE93,/**<CODE93*/
    DATALOGIC25,/**<DATALOGIC25*/
    EAN13,/**<EAN13*/
    EAN8,/**<EAN8*/
    IATA25,/**<IATA25*/
    ITF,/**<ITF*/
    MSI_PLESSEY,/**<MSI Plessey*/
    UPCA,/**<UPCA*/
    UPCE,/**<UPCE*/
    MATRIX25,/**<Matrix 25*/
    SYMBOLOGY_END /**< Symbology end*/
}
