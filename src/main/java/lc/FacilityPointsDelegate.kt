package lc

/**
 * A view model whose screen loads its data and can fail. The view models that implement it name
 * their loading, error and retry members each in their own way, so it declares none of them.
 */
interface FacilityPointsDelegate
