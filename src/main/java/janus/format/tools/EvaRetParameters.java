/*
 * A mutable holder for the EvaRet query values, all kept as strings. Z, N, MF and MT start empty,
 * so unset values are sent as empty query parameters. library and category start null, which
 * StringBuffer.append writes as the text "null".
 */
package janus.format.tools;

public class EvaRetParameters {
    private String Z = "";
    private String N = "";
    private String MF = "";
    private String MT = "";
    private String library;
    private String category;

    public String getCategory() {
        return category;
    }

    public String getLibrary() {
        return library;
    }

    public String getMF() {
        return MF;
    }

    public String getMT() {
        return MT;
    }

    public String getN() {
        return N;
    }

    public String getZ() {
        return Z;
    }

    public void setCategory(String newCategory) {
        category = newCategory;
    }

    public void setLibrary(String newLibrary) {
        library = newLibrary;
    }

    public void setMF(String newMF) {
        MF = newMF;
    }

    public void setMT(String newMT) {
        MT = newMT;
    }

    public void setN(String newN) {
        N = newN;
    }

    public void setZ(String newZ) {
        Z = newZ;
    }
}
