/*
 * Declares an empty public class; instances carry no state and offer no behaviour.
 */
package unnamed;
public class ClickHandler {}
