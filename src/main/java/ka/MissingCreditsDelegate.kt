package ka

/** A form's view model; ContactUsViewModel calls nothing through it. */
interface MissingCreditsDelegate
