package janus.format.endf.data.neutronproduction;

import janus.data.DataLeaf;
import janus.data.DataLeafId;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_LIST;
import janus.view.text.Info;
import janus.view.text.InfoProducer;

import javax.swing.JPanel;

/**
 * This class describes the components of the fission energy release 
 * 
 * 
 */
public class ENDF_FissionEnergyReleaseComponents extends DataLeaf implements InfoProducer {

  public static final long serialVersionUID = 5350643909130537284L;

  /**
   *
   * This class is the ID of a ENDF_FissionEnergyReleaseComponents data element
   */
  public static class Id extends DataLeafId {
    
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * No field is compared, so any Id equals any other Id.
     */
    public boolean equals(Object o) {
      if (o == this)
        return true;
      if (! (o instanceof Id))
        return false;
      Id oId = (Id)o;
      return true;
    }

    // from interface packet
    public boolean isProducer(Class producerInterface) {
      return producerInterface.isAssignableFrom(ENDF_FissionEnergyReleaseComponents.class);
    }
    
    public String toString() {
      return "Components of energy release due to fission";
    }
  }

  public static final Id ID = new Id();
  
  // Components of energy release due to fission
  // Total energy release per fission
  private double ET;
  private double deltaET;
  // Kinetic energy of fragments
  private double EFR;
  private double deltaEFR;
  // Kinetic energy of the "prompt" fission neutrons
  private double ENP;
  private double deltaENP;
  // Kinetic energy of the delayed fission neutrons
  private double END;
  private double deltaEND;
  // Total energy released by the emission of "prompt" gamma rays
  private double EGP;
  private double deltaEGP;
  // Total energy released by the emission of delayed gamma rays
  private double EGD;
  private double deltaEGD;
  // Total energy released by delayed beta's
  private double EB;
  private double deltaEB;
  // Energy carried away by the neutrinos
  private double ENU;
  private double deltaENU;
  // Total energy less the energy of neutrinos
  private double ER;
  private double deltaER;
  
  
  /**
   * Builds an object ENDF_FissionEnergyReleaseComponents which is a data leaf.
   */
  public ENDF_FissionEnergyReleaseComponents(ENDF_LIST list) throws ENDF_Exception {
    // A new Id is built rather than using ID; by the equals above the two compare equal.
    super(new Id());
    double [] values = list.getData();
    // The list holds 9 components, each as a value followed by its uncertainty, so 9 pairs give 18
    // numbers.
    if (list.getN2() != 9) {
      throw new ENDF_Exception("MT458 : N2 should be 9");
    }
    if (values.length != 18) {
      throw new ENDF_Exception("MT458 : LIST should contain 18 element");
    }
    // Pairs are read in list order EFR, ENP, END, EGP, EGD, EB, ENU, ER, ET; for example
    // values[16] and values[17] are ET and deltaET, last here but shown first in getInfo.
    EFR = values[0];
    deltaEFR = values[1];
    ENP = values[2];
    deltaENP = values[3];
    END = values[4];
    deltaEND = values[5];
    EGP = values[6];
    deltaEGP = values[7];
    EGD = values[8];
    deltaEGD = values[9];
    EB = values[10];
    deltaEB = values[11];
    ENU = values[12];
    deltaENU = values[13];
    ER = values[14];
    deltaER = values[15];
    ET = values[16];
    deltaET = values[17];
  }

  private void addParagraph(Info info, String title, double value, double error) {
    // A NaN value omits the whole paragraph; a NaN error keeps the value without its bracket. For
    // example, value 1.0E8 with error 5.0E5 prints "   1.0E8 eV (+/- 5.0E5 eV)".
    if (!Double.isNaN(value)) {
      info.addString(title, "bold");
      StringBuffer sb = new StringBuffer();
      sb.append("   ");
      sb.append(Double.toString(value));
      sb.append(" eV");
      if (!Double.isNaN(error)) {
        sb.append(" (+/- ");
        sb.append(Double.toString(error));
        sb.append(" eV)");
      }
      info.addString(sb.toString(), "normal");
      info.addSpace();
    }
  }

  // from InfoProducer
  public Info getInfo() {
    Info info = new Info("Energy release");

    addParagraph(info, "Total energy release per fission",ET , deltaET);
    addParagraph(info, "Kinetic energy of fragments",EFR , deltaEFR);
    addParagraph(info, "Kinetic energy of the \"prompt\" fission neutrons",ENP , deltaENP);
    addParagraph(info, "Kinetic energy of the delayed fission neutrons",END , deltaEND);
    addParagraph(info, "Total energy released by the emission of \"prompt\" gamma rays",EGP , deltaEGP);
    addParagraph(info, "Total energy released by the emission of delayed gamma rays",EGD , deltaEGD);
    addParagraph(info, "Total energy released by delayed beta's",EB , deltaEB);
    addParagraph(info, "Energy carried away by the neutrinos",ENU , deltaENU);
    addParagraph(info, "Total energy less the energy of neutrinos",ER , deltaER);
    
    return info;
  }
  
  // from interface packet
  public JPanel getPropertyEditor() {
    // No property editor exists for this data, so callers must accept null.
    return null;
  }
}
