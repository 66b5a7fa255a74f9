package fragments

/**
 * The host of a flow whose steps are fragments; each flow's navigator adds the steps it shows.
 */
interface FragmentNavigator
