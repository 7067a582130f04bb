/*
 * Orders Kotlin reflection declaration descriptors deterministically. PreliminaryComparator ranks
 * descriptors by category and then by name, and returns null when those tie. The outer compare
 * uses that result first and only for same-rank, same-name pairs falls into checks specific to
 * type aliases, callables or classes. Types are compared as strings from one shared verbose
 * renderer. Remaining ties are broken by the full rendered declaration and finally by the
 * containing module's name.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class DescriptorComparator implements Comparator<DeclarationDescriptor> {

   public static final DescriptorComparator INSTANCE = new DescriptorComparator();

   private DescriptorComparator() {}

   /**
    * Used alone it is a coarse comparator: pairs that differ only in signature compare as 0.
    */
   public static class PreliminaryComparator implements Comparator<DeclarationDescriptor> {

       public static final PreliminaryComparator INSTANCE = new PreliminaryComparator();

       private PreliminaryComparator() {}

       @Nullable
       private static Integer compareSpecial(DeclarationDescriptor e1, DeclarationDescriptor e2) {
           // Operands are reversed so the higher rank sorts first. An enum entry (8) against a
           // class (2) gives 2 - 8 = -6, putting the enum entry ahead.
           int specialDiff = rankOf(e2) - rankOf(e1);

           if (specialDiff != 0) {
               return specialDiff;
           }

           // Two enum entries are not ordered by name. The 0 returned here is non-null, so the
           // outer compare returns it at once and skips every later check.
           if (DescriptorUtils.isEnumEntry(e1) && DescriptorUtils.isEnumEntry(e2)) return 0; // two special members are considered equal

           int nameDiff = e1.getName().compareTo(e2.getName());

           if (nameDiff != 0) {
               return nameDiff;
           }

           // null signals a tie on rank and name that needs the detailed comparison. Returning 0
           // instead would end the outer compare early.
           return null;
       }

       /**
        * The ranks encode whether properties and functions have an extension receiver. Two
        * descriptors reaching the detailed compare with rank 5 or 3 therefore both have one, and
        * with rank 6 or 4 both lack one.
        */
       private static int rankOf(DeclarationDescriptor d) {
           int specialDiff;

           if (DescriptorUtils.isEnumEntry(d)) {
               specialDiff = 8;
           } else if (d instanceof ConstructorDescriptor) {
               specialDiff = 7;
           } else if (d instanceof PropertyDescriptor) {
               PropertyDescriptor property = (PropertyDescriptor) d;

               specialDiff = property.getExtensionReceiverParameter() == null ? 6 : 5;
           } else if (d instanceof FunctionDescriptor) {
               FunctionDescriptor callable = (FunctionDescriptor) d;

               specialDiff = callable.getExtensionReceiverParameter() == null ? 4 : 3;
           } else if (d instanceof ClassDescriptor) {
               specialDiff = 2;
           } else if (d instanceof TypeAliasDescriptor) {
               specialDiff = 1;
           } else {
               specialDiff = 0;
           }
           return specialDiff;
       }

       public static Integer preliminaryCompare(DeclarationDescriptor descriptor, DeclarationDescriptor descriptor2) {
           return compareSpecial(descriptor, descriptor2);
       }

       @Override
       public int compare(DeclarationDescriptor e1, DeclarationDescriptor e2) {
           Integer res = compareSpecial(e1, e2);
           // A null tie maps to 0, so overloads sharing a name compare equal here.
           return res != null ? res : 0;
       }
   }

   /**
    * Verbose output with all modifiers and no defined-in suffix makes the rendered text differ by
    * signature and modifiers but not by the containing declaration. Annotation arguments appear
    * only when non-empty.
    */
   private static final DescriptorRenderer renderer = DescriptorRenderer.Companion.withOptions(new Function1<DescriptorRendererOptions, Unit>() {
       @Override
       public Unit invoke(DescriptorRendererOptions options) {
           options.setWithDefinedIn(false);
           options.setVerbose(true);
           options.setAnnotationArgumentsRenderingPolicy(AnnotationArgumentsRenderingPolicy.UNLESS_EMPTY);
           options.setModifiers(DescriptorRendererModifier.ALL);
           return Unit.INSTANCE;
       }
   });

   @Override
   public int compare(DeclarationDescriptor e1, DeclarationDescriptor e2) {
       Integer preliminaryResult = PreliminaryComparator.preliminaryCompare(e1, e2);
       if (preliminaryResult != null) return preliminaryResult;

       if (e1 instanceof TypeAliasDescriptor && e2 instanceof TypeAliasDescriptor) {
           TypeAliasDescriptor p1 = (TypeAliasDescriptor)e1;
           TypeAliasDescriptor p2 = (TypeAliasDescriptor)e2;

           // Aliases are ordered by the text of the type they expand to. Equal text falls through
           // to the full render at the end.
           int typeDiff = renderer.renderType(p1.getUnderlyingType()).compareTo(renderer.renderType(p2.getUnderlyingType()));

           if (typeDiff != 0) {
               return typeDiff;
           }
       }
       else if (e1 instanceof CallableDescriptor && e2 instanceof CallableDescriptor) {
           CallableDescriptor c1 = (CallableDescriptor)e1;
           CallableDescriptor c2 = (CallableDescriptor)e2;

           ReceiverParameterDescriptor r1 = c1.getExtensionReceiverParameter();
           ReceiverParameterDescriptor r2 = c2.getExtensionReceiverParameter();
           // Receiver types are compared only when the first descriptor has one. By the rank rules
           // above, same-rank properties or functions agree on having a receiver.
           if (r1 != null) {
               int recvDiff = renderer.renderType(r1.getType()).compareTo(renderer.renderType(r2.getType()));
               if (recvDiff != 0) {
                   return recvDiff;
               }
           }

           List<ValueParameterDescriptor> valueParameters1 = c1.getValueParameters();
           List<ValueParameterDescriptor> valueParameters2 = c2.getValueParameters();

           // Parameter types are compared position by position over the shared prefix first.
           // foo(Int, String) against foo(Int) ties on the first parameter, and then the size
           // difference 2 - 1 = 1 puts the shorter list first.
           for (int i = 0; i < Math.min(valueParameters1.size(), valueParameters2.size()); i++) {
               int typeDiff = renderer.renderType(valueParameters1.get(i).getType()).compareTo(renderer.renderType(valueParameters2.get(i).getType()));
               if (typeDiff != 0) {
                   return typeDiff;
               }
           }

           int valueParamsDiff = valueParameters1.size() - valueParameters2.size();
           if (valueParamsDiff != 0) return valueParamsDiff;

           List<TypeParameterDescriptor> typeParameters1 = c1.getTypeParameters();
           List<TypeParameterDescriptor> typeParameters2 = c2.getTypeParameters();

           // For each shared type parameter, the one with fewer upper bounds sorts first.
           // Otherwise its bounds are compared in order by rendered text.
           for (int i = 0; i < Math.min(typeParameters1.size(), typeParameters2.size()); i++) {
               List<KotlinType> upperBounds1 = typeParameters1.get(i).getUpperBounds();
               List<KotlinType> upperBounds2 = typeParameters2.get(i).getUpperBounds();
               int upperBoundsSizeDiff = upperBounds1.size() - upperBounds2.size();
               if (upperBoundsSizeDiff != 0) return upperBoundsSizeDiff;
               for (int j = 0; j < upperBounds1.size(); j++) {
                   int upperBoundDiff = renderer.renderType(upperBounds1.get(j)).compareTo(renderer.renderType(upperBounds2.get(j)));
                   if (upperBoundDiff != 0) return upperBoundDiff;
               }
           }

           int typeParamsDiff = typeParameters1.size() - typeParameters2.size();
           if (typeParamsDiff != 0) return typeParamsDiff;

           // Signatures that are otherwise identical are ordered by the declaration order of the
           // Kind enum.
           if (c1 instanceof CallableMemberDescriptor && c2 instanceof CallableMemberDescriptor) {
               CallableMemberDescriptor.Kind kind1 = ((CallableMemberDescriptor)c1).getKind();
               CallableMemberDescriptor.Kind kind2 = ((CallableMemberDescriptor)c2).getKind();
               int kindDiff = kind1.ordinal() - kind2.ordinal();
               if (kindDiff != 0) return kindDiff;
           }
       }
       else if (e1 instanceof ClassDescriptor && e2 instanceof ClassDescriptor) {
           ClassDescriptor r1 = (ClassDescriptor) e1;
           ClassDescriptor r2 = (ClassDescriptor) e2;
           // Class kinds are ordered by enum ordinal, and a regular class sorts before a companion
           // object of the same kind.
           if (r1.getKind().ordinal() != r2.getKind().ordinal()) {
               return r1.getKind().ordinal() - r2.getKind().ordinal();
           }
           if (r1.isCompanionObject() != r2.isCompanionObject()) {
               // false < true
               return r1.isCompanionObject() ? 1 : -1;
           }
       }
       else {
           // A pair reaching this branch has rank 0 and is not both aliases, both callables or
           // both classes, and it is rejected with an AssertionError.
           throw new AssertionError(String.format("Unsupported pair of descriptors:\n'%s' Class: %s\n%s' Class: %s", e1, e1.getClass(), e2, e2.getClass()));
       }

       // The full rendered text, including modifiers, settles the remaining ties. The module name
       // is the last resort for identical declarations from different modules.
       int render_diff = renderer.render(e1).compareTo(renderer.render(e2));
       if (render_diff != 0) return render_diff;

       return DescriptorUtils.getContainingModule(e1).getName().compareTo(DescriptorUtils.getContainingModule(e2).getName());
   }
}
