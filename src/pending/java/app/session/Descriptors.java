package app.session;

import w2.N0;
import w2.W0_2;
import w2.p1_2;
import w2.q1_2;
import w2.w1_2;

public abstract class Descriptors {
   public static final N0 tokenMessageDescriptor;
   public static final w1_2 tokenMessageFieldAccessorTable;
   public static final N0 sessionDescriptor;
   public static final w1_2 sessionFieldAccessorTable;

   static {
      W0_2 fileDescriptor = W0_2.i(new String[]{""}, new W0_2[0]);
      tokenMessageDescriptor = (N0)fileDescriptor.g().get(0);
      tokenMessageFieldAccessorTable = new w1_2(tokenMessageDescriptor, new String[]{""});
      sessionDescriptor = (N0)fileDescriptor.g().get(1);
      sessionFieldAccessorTable = new w1_2(sessionDescriptor, new String[]{"AccessToken", "CreatedTime", "ExpiredTime", "ServerUrl"});
      // the third and fourth message types are only sized, never kept
      N0 thirdType = (N0)fileDescriptor.g().get(2);
      p1_2[] thirdTypeFields = new p1_2[thirdType.i().size()];
      q1_2[] thirdTypeOneofs = new q1_2[thirdType.k().size()];
      N0 fourthType = (N0)fileDescriptor.g().get(3);
      p1_2[] fourthTypeFields = new p1_2[fourthType.i().size()];
      q1_2[] fourthTypeOneofs = new q1_2[fourthType.k().size()];
   }
}
