/*
 * Models a configuration as two lists of Document objects. Each Document holds a list of Section
 * objects, and each Section holds a list of Measurement objects plus a list of string tags. All
 * four types are plain holders with getters and setters. Their equals, hashCode and toString walk
 * down this tree, because the ArrayList methods they call delegate to each element's own method.
 * Every method reads System.currentTimeMillis on entry and again before each return, and prints
 * the difference only when it exceeds a fixed long constant. Lists are kept by reference, so
 * callers and this object share them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two lists of documents; each document has sections, and each section has measurements.
 * Every method times itself and prints the elapsed milliseconds if they exceed a fixed threshold.
 */
public class AdStrategyConfig{
public static final int TWO=2;
public static final int FIVE=5;
/**
 * May be null. equals treats two null lists as equal, and hashCode substitutes 43 for a null list.
 */
private ArrayList<Document> primaryDocs;
private ArrayList<Document> secondaryDocs;

@Override
public boolean equals(Object o) {
    // Entry timestamp. Each return path below recomputes elapsed from it, so the print check runs
    // on every exit.
    long c = System.currentTimeMillis();
    // Identity short-circuit: the same instance is equal to itself without reading either list.
    if( o == this) {
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1737613215979L){
            System.out.println( elapsed + "");
        }
        return true;
    }
    // instanceof is false for null, so a null argument returns false here.
    if( !( o instanceof AdStrategyConfig) ) {
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1737613215979L){
            System.out.println( elapsed + "");
        }
        return false;
    }

    final AdStrategyConfig other = ( AdStrategyConfig) o;
    // Asks the other object whether it accepts this one. Because this class is not final, a
    // subclass that narrows canEqual can refuse equality in both directions.
    if( !other.canEqual(( Object) this) ) {
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1737613215979L){
            System.out.println( elapsed + "");
        }
        return false;
    }
    Object this$primaryDocs = this.getPrimaryDocs();
    Object other$primaryDocs = other.getPrimaryDocs();
    // Null-safe comparison. Both null counts as a match, exactly one null as a mismatch. Otherwise
    // ArrayList.equals compares size and then each pair of elements in order with Document.equals.
    if( this$primaryDocs == null ?
            other$primaryDocs != null :
            !this$primaryDocs.equals(other$primaryDocs) ) {
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1737613215979L){
            System.out.println( elapsed + "");
        }
        return false;
    }
    // Reached only when the primary lists matched. The secondary lists are compared the same way.
    Object this$secondaryDocs = this.getSecondaryDocs();
    Object other$secondaryDocs = other.getSecondaryDocs();
    if( this$secondaryDocs == null ?
            other$secondaryDocs != null :
            !this$secondaryDocs.equals(other$secondaryDocs) ) {
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1737613215979L){
            System.out.println( elapsed + "");
        }
        return false;
    }
    // Both lists matched, so the configs are equal.
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215979L){
        System.out.println( elapsed + "");
    }
    return true;
}
@Override
public int hashCode() {
    long c = System.currentTimeMillis();
    final int PRIME = 59;
    Object this$primaryDocs = this.getPrimaryDocs();
    // Seeds the hash with the primary list's hash plus 59, then folds in the secondary list. With
    // both lists null: 43 + 59 = 102, then 102 * 59 + 43 = 6061. Larger values wrap around on int
    // overflow without error.
    int result = (this$primaryDocs == null ? 43 : this$primaryDocs.hashCode()) + PRIME;
    Object this$secondaryDocs = this.getSecondaryDocs();
    result = result * PRIME + (this$secondaryDocs == null ? 43 : this$secondaryDocs.hashCode());
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215979L){
        System.out.println( elapsed + "");
    }
    return result;
}
@Override
public String toString(){
  long c = System.currentTimeMillis();
  // A null list prints as "null" through string concatenation. A non-null list prints through
  // ArrayList.toString, which calls Document.toString on each element.
  String str = StringDecoder.decode("") +  getPrimaryDocs() + StringDecoder.decode("") +  getSecondaryDocs() + StringDecoder.decode("");
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215979L){
    System.out.println( elapsed + "");
  }
  return str;
}

public ArrayList<Document> getSecondaryDocs(){
  long c = System.currentTimeMillis();
  // Returns the stored list itself rather than a copy. Adding or removing documents through it
  // changes this config's equals and hashCode results.
  ArrayList<Document> docs = this.secondaryDocs;
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215979L){
    System.out.println( elapsed + "");
  }
  return docs;
}

public void setSecondaryDocs(final ArrayList<Document> docs){
  long c = System.currentTimeMillis();
  // Stores the caller's list as given, including null, with no copy or validation.
  this.secondaryDocs = docs;
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215979L){
    System.out.println( elapsed + "");
  }
}

public void setPrimaryDocs(final ArrayList<Document> docs){
  long c = System.currentTimeMillis();
  // Same contract as setSecondaryDocs: the reference is kept, so later changes the caller makes to
  // the list show up here.
  this.primaryDocs = docs;
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215979L){
    System.out.println( elapsed + "");
  }
}

public boolean canEqual(final Object other){
  long c = System.currentTimeMillis();
  // True for any AdStrategyConfig instance, subclasses included. False for null.
  boolean result = other instanceof AdStrategyConfig;
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215979L){
    System.out.println( elapsed + "");
  }
  return result;
}

public ArrayList<Document> getPrimaryDocs(){
  long c = System.currentTimeMillis();
  // Returns the shared list reference, as getSecondaryDocs does.
  ArrayList<Document> docs = this.primaryDocs;
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215978L){
    System.out.println( elapsed + "");
  }
  return docs;
}

/**
 * Holds one ratio and three integer dimensions. equals, hashCode and toString each cover all four
 * fields, in the order height, depth, ratio, width.
 */
public  static class Measurement{
private double ratio;
private int width;
private int height;
private int depth;

@Override
public boolean equals(Object o) {
  long c = System.currentTimeMillis();
  if( o == this) {
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
    }
    return true;
  }
  // Null or any non-Measurement argument is unequal.
  if( !( o instanceof Measurement) ) {
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
    }
    return false;
  }
  
  final Measurement other = ( Measurement) o;
  // Same two-way canEqual check as in the outer class. Measurement is not final, so a subclass
  // could narrow it.
  if( !other.canEqual(( Object) this) ) {
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
    }
    return false;
  }
  // Fields are compared in the same order that hashCode folds them. The first mismatch returns
  // false.
  if( this.getHeight() != other.getHeight() ) {
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
    }
    return false;
  }
  if( this.getDepth() != other.getDepth() ) {
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
    }
    return false;
  }
  // Double.compare is used rather than != so that NaN equals NaN while 0.0 and -0.0 differ. This
  // matches hashCode, which hashes the raw bit pattern, so equal objects always hash alike.
  if( Double.compare(this.getRatio(), other.getRatio()) != 0 ) {
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
    }
    return false;
  }
  if( this.getWidth() != other.getWidth() ) {
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
    }
    return false;
  }
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
    }
    return true;
}
@Override
public int hashCode() {
  long c = System.currentTimeMillis();
  int result;
  // Example: height 2, depth 3, ratio 0.0, width 4 gives 61, then 3602. The ratio's bits are 0, so
  // the next step gives 212518. Adding width gives 12538566.
  result = 59 + this.getHeight();
  result = result * 59 + this.getDepth();
  {
    final long temp;
    // Folds the 64-bit pattern into an int by XOR-ing its high and low 32-bit halves.
    temp = Double.doubleToLongBits(this.getRatio());
    result = result * 59 + (int)( temp ^ (temp >>> 32) );
  }
  result = result * 59 + this.getWidth();
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
    }
    return result;
}
@Override
public String toString(){
  long c = System.currentTimeMillis();
  // Numbers are concatenated in the same field order equals uses. The ratio prints through Java's
  // default double-to-string form.
  String str = StringDecoder.decode("") + this.getHeight() + StringDecoder.decode("") + this.getDepth() + StringDecoder.decode("")
     + this.getRatio() + StringDecoder.decode("") + this.getWidth() + StringDecoder.decode("");
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215978L){
    System.out.println( elapsed + "");
  }
  return str;
}

public int getDepth(){
  long c = System.currentTimeMillis();
  int value = this.depth;
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
  }
  return  value;
  }

public void setHeight(final int argint){
    long c = System.currentTimeMillis();
    // Any int is accepted, including zero and negatives. No range is enforced anywhere in the
    // class.
    this.height = argint;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
        System.out.println( elapsed + "");
    }
}

public double getRatio(){
  long c = System.currentTimeMillis();
  double value = this.ratio;
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
  }
  return  value;
  }
public int getWidth(){
  long c = System.currentTimeMillis();
  int value = this.width;
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
  }
  return  value;
  }

public void setWidth(final int argint){
  long c = System.currentTimeMillis();
  this.width = argint;
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
  }
  }
public boolean canEqual(final Object other){
  long c = System.currentTimeMillis();
  // Only checks the runtime type. A null argument yields false.
  boolean result = other instanceof Measurement;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
    }
  return  result;
  }

public void setDepth(final int argint){
  long c = System.currentTimeMillis();
  this.depth = argint;
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
  }
  }

public void setRatio(final double argdouble){
    long c = System.currentTimeMillis();
    // NaN and infinities are stored as given. equals still treats two NaN ratios as equal.
    this.ratio = argdouble;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
        System.out.println( elapsed + "");
    }
  }

public int getHeight(){
  long c = System.currentTimeMillis();
  int value = this.height;
  long elapsed = System.currentTimeMillis() - c;
  if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
  }
  return  value;}
}

/**
 * A titled entry with a level, a summary and a list of sections. Because the class is final,
 * equals relies on instanceof alone and makes no canEqual call.
 */
public static final class Document{
  private ArrayList<Section> sections;
  private String title;
  private int level;
  private String summary;
  @Override
  public boolean equals(Object o) {
    long c = System.currentTimeMillis();
    if( o == this) {
      long elapsed = System.currentTimeMillis() - c;
      if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
      }
      return true;
    }
    if( !( o instanceof Document) ) {
      long elapsed = System.currentTimeMillis() - c;
      if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
      }
      return false;
    }
    final Document other = (Document) o;
    // The integer level is compared first, then sections, title and summary. The first mismatch
    // returns false.
    if( this.getLevel() != other.getLevel() ) {
      long elapsed = System.currentTimeMillis() - c;
      if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
      }
      return false;
    }
    
    Object this$toc = this.getSections();
    Object other$toc = other.getSections();
    // A non-null sections list is compared element by element in order through Section.equals. Two
    // null lists match.
    if( this$toc == null ? other$toc != null : !this$toc.equals(other$toc) ) {
      long elapsed = System.currentTimeMillis() - c;
      if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
      }
      return false;
    }
    Object this$title = this.getTitle();
    Object other$title = other.getTitle();
    // String.equals is exact and case-sensitive. A null title matches only another null title.
    if( this$title == null ? other$title != null : !this$title.equals(other$title) ) {
      long elapsed = System.currentTimeMillis() - c;
      if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
      }
      return false;
    }
    Object this$summary = this.getSummary();
    Object other$summary = other.getSummary();
    // Summary is the last field checked. Passing it means all four fields matched.
    if( this$summary == null ? other$summary != null : !this$summary.equals(other$summary) ) {
      long elapsed = System.currentTimeMillis() - c;
      if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
      }
      return false;
    }
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
    }
    return true;
  }
  @Override
  public int hashCode() {
    long c = System.currentTimeMillis();
    final int PRIME = 59;
    // Example with level 1 and all three references null: 60, then 3583, 211440 and finally
    // 12475003. Every null field contributes 43.
    int result = 1;
    result = result * PRIME + this.getLevel();
    Object $toc = this.getSections();
    result = result * PRIME + ($toc == null ? 43 : $toc.hashCode());
    Object $title = this.getTitle();
    result = result * PRIME + ($title == null ? 43 : $title.hashCode());
    Object $summary = this.getSummary();
    result = result * PRIME + ($summary == null ? 43 : $summary.hashCode());
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215978L){
      System.out.println( elapsed + "");
    }
    return result;
  }

  @Override
  public String toString(){
    long c = System.currentTimeMillis();
    // Each Section in the list prints through Section.toString, and null fields print as "null".
    String str = StringDecoder.decode("") + this.getSections()+ StringDecoder.decode("") +this.getTitle()
        + StringDecoder.decode("") + this.getLevel() + StringDecoder.decode("") + this.getSummary()
        + StringDecoder.decode("");
      long elapsed = System.currentTimeMillis() - c;
      if (elapsed > 1737613215978L){
        System.out.println( elapsed + "");
      }
    return str;
  }

  public String getTitle(){
    long c = System.currentTimeMillis();
    String value = this.title;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    return  value;}

  public void setLevel(final int argint){
    long c = System.currentTimeMillis();
    // Any int level is stored. The level takes part in equality and hashing.
    this.level = argint;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    }

  public void setSections(final java.util.ArrayList<Section> argi){
    long c = System.currentTimeMillis();
    // Keeps the caller's list reference, so editing that list later changes this document's
    // equality and hash.
    this.sections = argi;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    }
  public String getSummary(){
    long c = System.currentTimeMillis();
    String value = this.summary;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    return  value;}
  public void setSummary(final String arg){
    long c = System.currentTimeMillis();
    this.summary = arg;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    }
  public ArrayList<Section> getSections(){
    long c = System.currentTimeMillis();
    // Returns the live list, not a copy.
    ArrayList<Section> value = this.sections;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    return  value;}
  public void setTitle(final String arg){
    long c = System.currentTimeMillis();
    // Null is allowed. equals and hashCode handle a null title explicitly.
    this.title = arg;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    }
  public int getLevel(){
    long c = System.currentTimeMillis();
    int value = this.level;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    return  value;
  }
}

/**
 * Holds three integer positions, a measurement list and a tag list. Like Document it is final, and
 * its equals uses instanceof with no canEqual call.
 */
public static final class Section{

private ArrayList<Measurement> measurements;
private List<String> tags;
private int start;
private int count;
private int order;

@Override
public boolean equals(Object o) {
    long c = System.currentTimeMillis();
    if( o == this) {
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1737613215977L){
            System.out.println( elapsed + "");
        }
        return true;
    }
    if( !( o instanceof Section) ) {
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1737613215977L){
            System.out.println( elapsed + "");
        }
        return false;
    }
    Section other = ( Section) o;
    // Compares the three ints before the two lists. The first mismatch returns false.
    if( (this.getStart()) != (other.getStart()) ) {
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1737613215977L){
            System.out.println( elapsed + "");
        }
        return false;
    }
    if( this.getCount() != other.getCount() ) {
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1737613215977L){
            System.out.println( elapsed + "");
        }
        return false;
    }
    if( this.getOrder() != other.getOrder()) {
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1737613215977L){
            System.out.println( elapsed + "");
        }
        return false;
    }
    Object this$content =  this.getMeasurements();
    Object other$content = other.getMeasurements();
    // A non-null measurement list is compared in order with Measurement.equals. This includes its
    // exact double comparison on ratio.
    if( this$content == null ? other$content != null : !this$content.equals(other$content) ) {
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1737613215977L){
            System.out.println( elapsed + "");
        }
        return false;
    }
    Object this$help =  this.getTags();
    Object other$help = other.getTags();
    // Tags are declared as List, so any implementation works. The List.equals contract compares
    // elements in order, whichever List class each side uses.
    if( this$help == null ? other$help != null : !this$help.equals(other$help)) {
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1737613215977L){
            System.out.println( elapsed + "");
        }
        return false;
    }
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    return true;
}

@Override
public int hashCode() {
    long c = System.currentTimeMillis();
    final int PRIME = 59;
    int result = 1;
    // Example with start, count and order all 0 and both lists null: 59, 3481, 205379, 12117404
    // and finally 714926879. Nonzero fields can push the result past the int range, where it
    // wraps.
    result = result * PRIME + this.getStart();
    result = result * PRIME + (this.getCount());
    result = result * PRIME + this.getOrder();
    Object $content =  this.getMeasurements();
    result = result * PRIME + ($content == null ?  43 :   $content.hashCode() );
    Object $help =  this.getTags();
    result = result * PRIME + ($help == null ?  43 :   $help.hashCode() );
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    return result;
}
@Override
public String toString(){
    long c = System.currentTimeMillis();
    // The measurement and tag lists print through their own toString, and a null list prints as
    // "null".
    String str = StringDecoder.decode("") + this.getStart() + StringDecoder.decode("") + this.getCount() + StringDecoder.decode("") + this.getOrder()
            + StringDecoder.decode("") + this.getMeasurements() + StringDecoder.decode("") + this.getTags()
            + StringDecoder.decode("");
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    return str;
}

public ArrayList<Measurement> getMeasurements(){
    long c = System.currentTimeMillis();
    // Returns the stored reference, so changes made through it affect this section's equality and
    // hash.
    ArrayList<Measurement> value = this.measurements;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    return  value;}

public void setStart(final int argint){
    long c = System.currentTimeMillis();
    // Any int is stored. Nothing checks start against count or order.
    this.start = argint;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    }

public int getOrder(){
    long c = System.currentTimeMillis();
    int value = this.order;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    return  value;
}

public int getCount(){
    long c = System.currentTimeMillis();
    int value = this.count;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    return  value;
    }

public void setMeasurements(final ArrayList<Measurement> param
    ){
    long c = System.currentTimeMillis();
      // Stores the list reference as given. Null is allowed and handled by equals and hashCode.
      this.measurements = param;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    }

public int getStart(){
    long c = System.currentTimeMillis();
    int value = this.start;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
  return  value;
}

public void setOrder(final int argint){
    long c = System.currentTimeMillis();
    this.order = argint;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
}

public void setTags(final java.util.List<String> tag){
    long c = System.currentTimeMillis();
    // Accepts any List implementation, or null, and keeps the same reference.
    this.tags = tag;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
}

public void setCount(final int argint){
    long c = System.currentTimeMillis();
    this.count = argint;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    }

public List<String> getTags(){
    long c = System.currentTimeMillis();
    // Returns the stored list reference itself, not a copy.
    List<String> value = this.tags;
    long elapsed = System.currentTimeMillis() - c;
    if (elapsed > 1737613215977L){
        System.out.println( elapsed + "");
    }
    return  value;
    }
}
}
