/*
 * Keeps, for one entry, which viewer kinds (plot, table, text, decay path) are available and which
 * of them are selected, as two BitSets indexed by the ProducerBit constants, along with enabled,
 * visible and tooltip values. getLabel turns the two sets into button text such as "[P] T " and
 * caches it. Each method that changes the selected set resets that cache to null, so the next
 * getLabel rebuilds it. equals and hashCode compare both sets, the tooltip and the two flags, but
 * not the cached label.
 */
package janus.gui.module.selection;

import java.util.BitSet;
import java.util.Vector;

public class ThreeState {

  /**
   * Pairs a bit index with its display name; equality goes by index only, and toString shows the
   * name.
   */
  public static class ProducerBit {

    private String label;

    private int    bit;

    public ProducerBit(int bit, String label) {
      this.bit = bit;
      this.label = label;
    }

    public boolean equals(Object o) {
      return ((ProducerBit) o).bit == bit;
    }

    public String toString() {
      return label;
    }

    public int getBit() {
      return bit;
    }

  }

  /**
   * Bit indexes 0 to 3 fix the order of the letters in getLabel and of the entries in
   * getProducerTypes.
   */
  public final static ProducerBit PLOT_PRODUCER_BIT = new ProducerBit(0, "Plot");

  public final static ProducerBit TABLE_PRODUCER_BIT = new ProducerBit(1, "Table");

  public final static ProducerBit INFO_PRODUCER_BIT = new ProducerBit(2, "Text");

  public final static ProducerBit DECAYPATH_PRODUCER_BIT = new ProducerBit(3,
      "Decay path");

  /**
   * Creates a new <code>ThreeState</code> instance with a copy contructor.
   * 
   * @param toCopy
   *          a Three state to copy.
   */
  public ThreeState(ThreeState toCopy) {
    // The bit sets are cloned so the copy can change without affecting the original; the cached
    // label is copied as is and still matches, because the sets are equal at this point.
    this.visible = toCopy.visible;
    this.availableProducerBitSet = (BitSet) toCopy.availableProducerBitSet
        .clone();
    this.selectedProducerBitSet = (BitSet) toCopy.selectedProducerBitSet
        .clone();
    this.enabled = toCopy.enabled;
    this.label = toCopy.label;
    this.toolTipText = toCopy.toolTipText;
  } // ThreeState


  private BitSet availableProducerBitSet;

  private BitSet selectedProducerBitSet;


  private boolean enabled;
  
  private boolean visible;

  private String  label;

  private String  toolTipText;

  /**
   * Creates a new <code>ThreeState</code> instance.
   */
  public ThreeState(BitSet availableProducerBitSet) {
    this.visible = true;
    // The available set is kept by reference, not copied, so later changes to the caller's BitSet
    // show up here; the selected set starts empty.
    this.availableProducerBitSet = availableProducerBitSet;
    this.selectedProducerBitSet = new BitSet();
    this.enabled = true;
    this.label = null;
    this.toolTipText = null;
  } // ThreeState

  public boolean atLeastOneSet() {
    // BitSet.length() is one past the highest set bit, so it is positive exactly when any bit is
    // selected.
    return selectedProducerBitSet.length() > 0 ? true : false;
  }

  public void clear(ProducerBit bit) {
    selectedProducerBitSet.clear(bit.getBit());
    label = null;
  } // clear

  public void clear(BitSet bitSet) {
    // Clears from the selection each bit set in the argument; argument bits that are not selected
    // have no effect.
    for (int i = 0; i < bitSet.length(); i++) {
      if (bitSet.get(i))
        selectedProducerBitSet.clear(i);
    }
    label = null;
  } // clear

  public void clearAll() {
    // Replaces the set rather than clearing it, so a BitSet obtained earlier from
    // getSelectedProducerBitSet no longer tracks this object.
    selectedProducerBitSet = new BitSet();
    label = null;
  } // clearAll

  public boolean equals(Object o) {
    if (!(o instanceof ThreeState))
      return false;
    
    ThreeState other = (ThreeState) o;
    return availableProducerBitSet.equals(other.availableProducerBitSet)
        && selectedProducerBitSet.equals(other.selectedProducerBitSet)
        && (toolTipText == null ? other.toolTipText == null : toolTipText
            .equals(other.toolTipText)) && enabled == other.enabled
        && visible == other.visible;
  } // equals

  /**
   * Return the text to be displayed in the 3-state button.
   * 
   * @return the label.
   */
  public String getLabel() {
    // Example: with plot and table available and only table selected the label is " P [T]"; with
    // nothing available it is an empty string.
    if (label == null) {
      StringBuffer buffer = new StringBuffer();
      if (availableProducerBitSet.get(PLOT_PRODUCER_BIT.getBit())) {
        if (selectedProducerBitSet.get(PLOT_PRODUCER_BIT.getBit()))
          buffer.append("[P]");
        else
          buffer.append(" P ");
      }
      if (availableProducerBitSet.get(TABLE_PRODUCER_BIT.getBit())) {
        if (selectedProducerBitSet.get(TABLE_PRODUCER_BIT.getBit()))
          buffer.append("[T]");
        else
          buffer.append(" T ");
      }
      if (availableProducerBitSet.get(INFO_PRODUCER_BIT.getBit())) {
        if (selectedProducerBitSet.get(INFO_PRODUCER_BIT.getBit()))
          buffer.append("[I]");
        else
          buffer.append(" I ");
      }
      if (availableProducerBitSet.get(DECAYPATH_PRODUCER_BIT.getBit())) {
        if (selectedProducerBitSet.get(DECAYPATH_PRODUCER_BIT.getBit()))
          buffer.append("[D]");
        else
          buffer.append(" D ");
      }
      label = buffer.toString();
    }
    return label;
  } // getLabel

  /**
   * @return a Vector with all selection producers.
   */
  public Vector getProducerTypes() {
    Vector result = new Vector();
    // Walks only up to the highest available bit and maps each set index to its constant, so the
    // result is ordered by bit index.
    for (int i = 0; i < availableProducerBitSet.length(); i++) {
      if (availableProducerBitSet.get(i)) {
        if (PLOT_PRODUCER_BIT.getBit() == i) {
          result.add(PLOT_PRODUCER_BIT);
        } else if (TABLE_PRODUCER_BIT.getBit() == i) {
          result.add(TABLE_PRODUCER_BIT);
        } else if (INFO_PRODUCER_BIT.getBit() == i) {
          result.add(INFO_PRODUCER_BIT);
        } else if (DECAYPATH_PRODUCER_BIT.getBit() == i) {
          result.add(DECAYPATH_PRODUCER_BIT);
        } else {
          throw new RuntimeException("TODO");
        }
      }
    }
    return result;
  }

    /**
     * Return the number of available producers E.g. 3 plots and 1 text return 2
     * 
     * @return the number of available producer types.
     */
    public int getProducerTypesCount() {
      int count = 0;
      // Counts set bits, so available bits 0 and 2 give 2.
      for (int i = 0; i < availableProducerBitSet.length(); i++) {
        if (availableProducerBitSet.get(i)) {
          count++;
        }
      }
      return count;
    }//getProducerTypesCount

    public BitSet getSelectedProducerBitSet() {
      // Returns the live set, not a copy; changing it alters the selection without resetting the
      // cached label.
      return selectedProducerBitSet;
    }

  /**
   * @return Returns the toolTipText.
   */
  public String getToolTipText() {
    return toolTipText;
  } // getToolTipText

  public int hashCode() {
    // Sums the same fields that equals compares, so equal objects get equal hashes.
    int result = 0;
    result += availableProducerBitSet.hashCode();
    result += selectedProducerBitSet.hashCode();
    result += enabled ? 1 : 0;
    result += visible ? 1 : 0;
    result += toolTipText == null ? 0 : toolTipText.hashCode();
    return result;
  } // hashCode

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isSelected(ProducerBit producerBit) {
    // Reports the selection only; a bit can be selected without being available, because
    // set(BitSet) does not check availability.
    return selectedProducerBitSet.get(producerBit.getBit());
  }
  
  public boolean isVisible() {
    return visible;
  } // isVisible

  public void set(ProducerBit bit) {
    selectedProducerBitSet.set(bit.getBit());
    label = null;
  } // set

  public void set(BitSet producerBits) {
    // ORs the given bits into the selection without checking them against the available set.
    selectedProducerBitSet.or(producerBits);
    label = null;
  } // set

  public void setAll() {
    // The selection becomes a copy of the available set, so later changes to either one do not
    // affect the other.
    selectedProducerBitSet = (BitSet) availableProducerBitSet.clone();
    label = null;
  } // setAll

  /**
   * Enabled and visible do not affect the label, so the cache is left alone.
   */
  public void setEnabled(boolean newEnabled) {
    enabled = newEnabled;
  }

  /**
   * @param newText
   *          The toolTipText to set.
   */
  public void setToolTipText(String newText) {
    this.toolTipText = newText;
  } // setToolTipText

  public void setVisible(boolean newVisible) {
    this.visible = newVisible;
  } // setVisible

  public boolean toggle(ProducerBit bit) {
    // Returns false and changes nothing when the producer is not available; otherwise flips its
    // bit and returns true.
    if (!availableProducerBitSet.get(bit.getBit()))
      return false;
    boolean b = selectedProducerBitSet.get(bit.getBit());
    if (b)
      selectedProducerBitSet.clear(bit.getBit());
    else
      selectedProducerBitSet.set(bit.getBit());
    label = null;
    return true;
  } // toogle

  private void toggle(BitSet bitSet) {
    // TODO : check if bitSet is available
    throw new RuntimeException("TODO : check if bitSet is available");
  } // toogle

  public void toggleAll() {
    // Flips each available bit up to the highest available one and clears each unavailable bit in
    // that range; selected bits above that range stay as they are.
    for (int i = 0; i < availableProducerBitSet.length(); i++) {
      if (availableProducerBitSet.get(i)) {
        if (selectedProducerBitSet.get(i))
          selectedProducerBitSet.clear(i);
        else
          selectedProducerBitSet.set(i);
      }
      else
        selectedProducerBitSet.clear(i);
    }
    label = null;
  } // toogle

}
