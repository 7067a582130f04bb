/*
 * Adds a single required accessor, getSource, to Kotlin's reflection interfaces for annotation,
 * modifier and name owners. getSource is annotated to return a non-null JavaClass.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaModifierListOwner;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaNamedElement;

import org.jetbrains.annotations.NotNull;

public interface AdSource2 extends JavaAnnotationOwner, JavaModifierListOwner, JavaNamedElement {


    @NotNull
    JavaClass getSource();
}
