package com.taltarix.matrix;

import java.util.ArrayList;

/**
 * The model-view matrix stack; it starts with the identity.
 */
public class IVStack
{
  private ArrayList<IVMatrix> stack = new ArrayList<IVMatrix>();

  public IVStack()
  {
    stack.add(new IVMatrix());
  }

  public IVMatrix top()
  {
    return stack.get(stack.size() - 1);
  }

  /** pushes a copy of m */
  public void push(IVMatrix m)
  {
    IVMatrix c = new IVMatrix();
    c.assignMatrix(m);
    stack.add(c);
  }

  /** drops the top; the last matrix stays */
  public void pop()
  {
    if (stack.size() > 1)
      stack.remove(stack.size() - 1);
  }

  /** replaces the top with m */
  public void load(IVMatrix m)
  {
    top().assignMatrix(m);
  }

  /** replaces the top with m x top, as glMultMatrix does */
  public void catenateWithTop(IVMatrix m)
  {
    top().assignMatrix(m.multiplyMatrix(top()));
  }
}
