package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;

import org.jetbrains.annotations.Nullable;

public class DescriptorComparator implements Comparator<Expression> {

   public static final DescriptorComparator INSTANCE = new DescriptorComparator();

   private DescriptorComparator() {}

   public static class PreliminaryComparator implements Comparator<Expression> {

       public static final PreliminaryComparator INSTANCE = new PreliminaryComparator();

       private PreliminaryComparator() {}

       @Nullable
       private static Integer compareSpecial(Expression e1, Expression e2) {
           int specialDiff = rankOf(e2) - rankOf(e1);

           if (specialDiff != 0) {
               return specialDiff;
           }

           if (NodeUtils.isSpecialMember(e1) && NodeUtils.isSpecialMember(e2)) return 0; // two special members are considered equal

           int nameDiff = e1.getName().compareTo(e2.getName());

           if (nameDiff != 0) {
               return nameDiff;
           }

           return null;
       }

       private static int rankOf(Expression d) {
           int specialDiff;

           if (NodeUtils.isSpecialMember(d)) {
               specialDiff = 8;
           } else if (d instanceof pz3) {
               specialDiff = 7;
           } else if (d instanceof AdSettings) {
               AdSettings property = (AdSettings) d;

               specialDiff = property.getReceiver() == null ? 6 : 5;
           } else if (d instanceof BinaryNode) {
               BinaryNode callable = (BinaryNode) d;

               specialDiff = callable.getReceiver() == null ? 4 : 3;
           } else if (d instanceof ActionNode) {
               specialDiff = 2;
           } else if (d instanceof BlockNode) {
               specialDiff = 1;
           } else {
               specialDiff = 0;
           }
           return specialDiff;
       }

       public static Integer preliminaryCompare(Expression descriptor, Expression descriptor2) {
           return compareSpecial(descriptor, descriptor2);
       }

       @Override
       public int compare(Expression e1, Expression e2) {
           Integer res = compareSpecial(e1, e2);
           return res != null ? res : 0;
       }
   }

   private static final DescriptorRenderer renderer = DescriptorRenderer.曓嚫曓嚫曓.渆渆渆渆渆(new BooleanCallback<RenderOptions, xn3>() {
       @Override
       public xn3 invoke(RenderOptions options) {
           options.setIncludeOwner(false);
           options.setDetailed(true);
           options.setAnnotationArgumentsPolicy(AnnotationArgumentsRenderingPolicy.UNLESS_EMPTY);
           options.setModifiers(DescriptorRendererModifier.ALL);
           return xn3.曓嚫曓嚫曓;
       }
   });

   @Override
   public int compare(Expression e1, Expression e2) {
       Integer preliminaryResult = PreliminaryComparator.preliminaryCompare(e1, e2);
       if (preliminaryResult != null) return preliminaryResult;

       if (e1 instanceof BlockNode && e2 instanceof BlockNode) {
           BlockNode p1 = (BlockNode)e1;
           BlockNode p2 = (BlockNode)e2;

           int typeDiff = renderer.垜垜嚫渆曓渆垜嚫嚫曓(p1.getTargetType()).compareTo(renderer.垜垜嚫渆曓渆垜嚫嚫曓(p2.getTargetType()));

           if (typeDiff != 0) {
               return typeDiff;
           }
       }
       else if (e1 instanceof gz3 && e2 instanceof gz3) {
           gz3 c1 = (gz3)e1;
           gz3 c2 = (gz3)e2;

           TypedAdSource r1 = c1.getReceiver();
           TypedAdSource r2 = c2.getReceiver();
           if (r1 != null) {
               int recvDiff = renderer.垜垜嚫渆曓渆垜嚫嚫曓(r1.getType()).compareTo(renderer.垜垜嚫渆曓渆垜嚫嚫曓(r2.getType()));
               if (recvDiff != 0) {
                   return recvDiff;
               }
           }

           List<ParameterNode> valueParameters1 = c1.getParameterList();
           List<ParameterNode> valueParameters2 = c2.getParameterList();

           for (int i = 0; i < Math.min(valueParameters1.size(), valueParameters2.size()); i++) {
               int typeDiff = renderer.垜垜嚫渆曓渆垜嚫嚫曓(valueParameters1.get(i).getType()).compareTo(renderer.垜垜嚫渆曓渆垜嚫嚫曓(valueParameters2.get(i).getType()));
               if (typeDiff != 0) {
                   return typeDiff;
               }
           }

           int valueParamsDiff = valueParameters1.size() - valueParameters2.size();
           if (valueParamsDiff != 0) return valueParamsDiff;

           List<BannerNode> typeParameters1 = c1.getTypeParameters();
           List<BannerNode> typeParameters2 = c2.getTypeParameters();

           for (int i = 0; i < Math.min(typeParameters1.size(), typeParameters2.size()); i++) {
               List<TypeNode> upperBounds1 = typeParameters1.get(i).getUpperBounds();
               List<TypeNode> upperBounds2 = typeParameters2.get(i).getUpperBounds();
               int upperBoundsSizeDiff = upperBounds1.size() - upperBounds2.size();
               if (upperBoundsSizeDiff != 0) return upperBoundsSizeDiff;
               for (int j = 0; j < upperBounds1.size(); j++) {
                   int upperBoundDiff = renderer.垜垜嚫渆曓渆垜嚫嚫曓(upperBounds1.get(j)).compareTo(renderer.垜垜嚫渆曓渆垜嚫嚫曓(upperBounds2.get(j)));
                   if (upperBoundDiff != 0) return upperBoundDiff;
               }
           }

           int typeParamsDiff = typeParameters1.size() - typeParameters2.size();
           if (typeParamsDiff != 0) return typeParamsDiff;

           if (c1 instanceof CallableMemberDescriptor && c2 instanceof CallableMemberDescriptor) {
               CallableMemberDescriptor.Kind kind1 = ((CallableMemberDescriptor)c1).getKind();
               CallableMemberDescriptor.Kind kind2 = ((CallableMemberDescriptor)c2).getKind();
               int kindDiff = kind1.ordinal() - kind2.ordinal();
               if (kindDiff != 0) return kindDiff;
           }
       }
       else if (e1 instanceof ActionNode && e2 instanceof ActionNode) {
           ActionNode r1 = (ActionNode) e1;
           ActionNode r2 = (ActionNode) e2;
           if (r1.getKind().ordinal() != r2.getKind().ordinal()) {
               return r1.getKind().ordinal() - r2.getKind().ordinal();
           }
           if (r1.isFlagged() != r2.isFlagged()) {
               // false < true
               return r1.isFlagged() ? 1 : -1;
           }
       }
       else {
           throw new AssertionError(String.format("Unsupported pair of descriptors:\n'%s' Class: %s\n%s' Class: %s", e1, e1.getClass(), e2, e2.getClass()));
       }

       int render_diff = renderer.嚫渆渆曓曓曓嚫嚫(e1).compareTo(renderer.嚫渆渆曓曓曓嚫嚫(e2));
       if (render_diff != 0) return render_diff;

       return NodeUtils.getOwner(e1).getName().compareTo(NodeUtils.getOwner(e2).getName());
   }
}
