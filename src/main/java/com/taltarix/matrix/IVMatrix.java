package com.taltarix.matrix;

/**
 * A 4x4 matrix for row vectors (v' = v x M): mat[row][col], filled row
 * by row from 16 values, the translation in row 3.
 */
public class IVMatrix
{
  public double[][] mat = new double[4][4];

  /** the identity */
  public IVMatrix()
  {
    for (int i = 0; i < 4; i++)
      mat[i][i] = 1.0;
  }

  public IVMatrix(double[] data)
  {
    assignData(data);
  }

  public void assignData(double[] data)
  {
    for (int i = 0; i < 16; i++)
      mat[i / 4][i % 4] = data[i];
  }

  public void assignMatrix(IVMatrix m)
  {
    for (int i = 0; i < 4; i++)
      System.arraycopy(m.mat[i], 0, mat[i], 0, 4);
  }

  /** a new matrix: this x m */
  public IVMatrix multiplyMatrix(IVMatrix m)
  {
    IVMatrix r = new IVMatrix();
    for (int i = 0; i < 4; i++)
      for (int j = 0; j < 4; j++)
      {
        double s = 0.0;
        for (int k = 0; k < 4; k++)
          s += mat[i][k] * m.mat[k][j];
        r.mat[i][j] = s;
      }
    return r;
  }

  /** a new vector: v x this */
  public IVVector multiplyVector(IVVector v)
  {
    IVVector r = new IVVector();
    for (int j = 0; j < 4; j++)
    {
      double s = 0.0;
      for (int k = 0; k < 4; k++)
        s += v.vec[k] * mat[k][j];
      r.vec[j] = s;
    }
    return r;
  }

  /** a new vector: the direction v x the upper 3x3 of this, w kept */
  public IVVector multVector3(IVVector v)
  {
    IVVector r = new IVVector();
    for (int j = 0; j < 3; j++)
      r.vec[j] = v.vec[0] * mat[0][j] + v.vec[1] * mat[1][j] + v.vec[2] * mat[2][j];
    r.vec[3] = v.vec[3];
    return r;
  }

  /** copies row i into v */
  public void row(int i, IVVector v)
  {
    v.assignData(mat[i]);
  }

  /** a new matrix: the inverse, by Gauss-Jordan elimination; the
   identity when this matrix is singular */
  public IVMatrix inverse()
  {
    double[][] a = new double[4][8];
    for (int i = 0; i < 4; i++)
    {
      System.arraycopy(mat[i], 0, a[i], 0, 4);
      a[i][4 + i] = 1.0;
    }
    for (int c = 0; c < 4; c++)
    {
      int p = c;
      for (int i = c + 1; i < 4; i++)
        if (Math.abs(a[i][c]) > Math.abs(a[p][c]))
          p = i;
      if (a[p][c] == 0.0)
        return new IVMatrix();
      double[] t = a[c]; a[c] = a[p]; a[p] = t;
      double d = a[c][c];
      for (int j = 0; j < 8; j++)
        a[c][j] /= d;
      for (int i = 0; i < 4; i++)
        if (i != c && a[i][c] != 0.0)
        {
          double f = a[i][c];
          for (int j = 0; j < 8; j++)
            a[i][j] -= f * a[c][j];
        }
    }
    IVMatrix r = new IVMatrix();
    for (int i = 0; i < 4; i++)
      System.arraycopy(a[i], 4, r.mat[i], 0, 4);
    return r;
  }
}
