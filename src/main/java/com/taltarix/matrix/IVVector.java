package com.taltarix.matrix;

/**
 * A homogeneous vector (x, y, z, w). Vectors are row vectors and are
 * transformed as v' = v x M. The arithmetic methods return a new vector
 * and leave this one alone, except addScalar3 and negate, which change
 * it in place.
 */
public class IVVector
{
  public double[] vec = new double[4];

  public IVVector()
  {
    vec[3] = 1.0;
  }

  public IVVector(double x, double y, double z, double w)
  {
    XYZW(x, y, z, w);
  }

  public void assignData(double[] data)
  {
    System.arraycopy(data, 0, vec, 0, 4);
  }

  public void assignVector(IVVector v)
  {
    assignData(v.vec);
  }

  public void XYZW(double x, double y, double z, double w)
  {
    vec[0] = x; vec[1] = y; vec[2] = z; vec[3] = w;
  }

  public double get(int i) { return vec[i]; }

  public double X() { return vec[0]; }
  public double Y() { return vec[1]; }
  public double Z() { return vec[2]; }
  public double W() { return vec[3]; }

  public void X(double x) { vec[0] = x; }
  public void Y(double y) { vec[1] = y; }
  public void Z(double z) { vec[2] = z; }
  public void W(double w) { vec[3] = w; }

  public IVVector addVector(IVVector v)
  {
    return new IVVector(vec[0]+v.vec[0], vec[1]+v.vec[1], vec[2]+v.vec[2], vec[3]+v.vec[3]);
  }

  public IVVector subtractVector(IVVector v)
  {
    return new IVVector(vec[0]-v.vec[0], vec[1]-v.vec[1], vec[2]-v.vec[2], vec[3]-v.vec[3]);
  }

  public IVVector multiplyValue(double f)
  {
    return new IVVector(vec[0]*f, vec[1]*f, vec[2]*f, vec[3]*f);
  }

  // the 3 methods below work on x, y and z and keep w

  public IVVector add3(double x, double y, double z)
  {
    return new IVVector(vec[0]+x, vec[1]+y, vec[2]+z, vec[3]);
  }

  public IVVector subtract3(double x, double y, double z)
  {
    return add3(-x, -y, -z);
  }

  public IVVector divScalar3(double f)
  {
    return new IVVector(vec[0]/f, vec[1]/f, vec[2]/f, vec[3]);
  }

  public IVVector unit3()
  {
    return divScalar3(norm3());
  }

  public void addScalar3(double f)
  {
    vec[0] += f; vec[1] += f; vec[2] += f;
  }

  public void negate()
  {
    for (int i = 0; i < 4; i++)
      vec[i] = -vec[i];
  }

  public double dot3(IVVector v)
  {
    return vec[0]*v.vec[0] + vec[1]*v.vec[1] + vec[2]*v.vec[2];
  }

  public double dot4(IVVector v)
  {
    return dot3(v) + vec[3]*v.vec[3];
  }

  public double norm3()
  {
    return Math.sqrt(dot3(this));
  }

  public boolean equals(Object o)
  {
    return (o instanceof IVVector) && java.util.Arrays.equals(vec, ((IVVector)o).vec);
  }

  public boolean notEquals(IVVector v)
  {
    return !equals(v);
  }

  public int hashCode()
  {
    return java.util.Arrays.hashCode(vec);
  }
}
