/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.col.rank;

/**
 * Weighted sum of two base distances. Each {@link #distance(Object, Object)} call records the
 * values of the base distances, read by {@link #getBaseValue(int)}.
 */
public class WeightedDistance implements Distance {

	private final Distance[] _distances;

	private final float[] _factors;

	private final boolean _normalize;

	private final float[] _baseValues;

	/**
	 * Combines the distances with the factors as weights; with normalize set, the weighted sum is
	 * divided by the sum of the factors.
	 */
	public WeightedDistance(Distance aFirst, Distance aSecond, float aFirstFactor, float aSecondFactor,
			boolean aNormalize) {
		_distances = new Distance[] { aFirst, aSecond };
		_factors = new float[] { aFirstFactor, aSecondFactor };
		_normalize = aNormalize;
		_baseValues = new float[_distances.length];
	}

	@Override
	public synchronized float distance(Object aFirst, Object aSecond) {
		float theSum = 0f;
		float theWeights = 0f;
		for (int i = 0; i < _distances.length; i++) {
			_baseValues[i] = _distances[i].distance(aFirst, aSecond);
			theSum += _factors[i] * _baseValues[i];
			theWeights += _factors[i];
		}
		return _normalize && theWeights != 0f ? theSum / theWeights : theSum;
	}

	/**
	 * The base distance of the given index (0 or 1), as given to the constructor.
	 */
	public Distance getBaseDistance(int anIndex) {
		return _distances[anIndex];
	}

	/**
	 * The value of the base distance of the given index in the last {@link #distance(Object, Object)}
	 * call.
	 */
	public synchronized float getBaseValue(int anIndex) {
		return _baseValues[anIndex];
	}
}
