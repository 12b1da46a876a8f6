package com.tornedor.tuxedo;

/**
 * A high-score manager; this build uses none.
 */
public interface IHighScore
{
}
