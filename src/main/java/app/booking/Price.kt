package app.booking

/** A total as the car-care toolbar shows it: dollars, cents (with their dot) and the points used. */
data class Price(val primary: String, val secondary: String, val tertiary: String)
